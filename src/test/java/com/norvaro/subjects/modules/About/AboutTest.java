/*
 * Checks the single About screen and the five-tab About screen against pages from the test server.
 * A tab counts as loaded only once Robolectric has recorded a loadDataWithBaseURL call on its
 * WebView. Other cases cover a server that is down and answers that arrive after the screen has
 * been destroyed.
 */
package com.norvaro.subjects.modules.About;

import android.support.v4.app.Fragment;

import com.norvaro.subjects.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutTest extends ServerTest {

    /** The HTML each tab's page shows, by its Type, once loaded. */
    private static Map<String, String> pages(AboutTabsActivity activity) {
        Map<String, String> pages = new HashMap<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Every fragment in the manager is cast, so a fragment of any other class there would
            // throw ClassCastException.
            StaticPageFragment page = (StaticPageFragment) fragment;
            ShadowWebView.LoadDataWithBaseURL data = shadowOf(page.webView).getLastLoadDataWithBaseURL();
            // Tabs whose WebView has not been loaded yet are left out, so the size of the map is
            // the number of loaded tabs.
            if (data != null)
                pages.put(page.Type, data.data);
        }
        return pages;
    }

    @Test
    public void aboutPageShowsItsTextFromTheServer() {
        AboutActivity_ activity = Robolectric.buildActivity(AboutActivity_.class).setup().get();
        // There is no wait here: the page is expected in the WebView as soon as setup returns.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(activity.webView).getLastLoadDataWithBaseURL();
        assertEquals("عن نظام المقررات", activity.toolbar_title.getText().toString());
        assertTrue(page.data.contains("<h2>أهداف نظام المقررات</h2>"));
    }

    @Test
    public void eachTabShowsItsPageFromTheServerAndTheGuidesTabEachGuidesLink() {
        AboutTabsActivity_ activity = Robolectric.buildActivity(AboutTabsActivity_.class).setup().get();
        // Polling also idles the looper, which lets each tab's response reach its WebView.
        waitUntil(() -> pages(activity).size() == 5);
        Map<String, String> pages = pages(activity);
        // The pager is expected to open on its last tab, index 4.
        assertEquals(4, activity.viewPager.getCurrentItem());
        assertTrue(pages.get(StaticPageFragment.INTRO).contains("مقدمة عن نظام المقررات"));
        assertTrue(pages.get(StaticPageFragment.PROGRAMS).contains("برنامج العلوم الطبيعية"));
        assertTrue(pages.get(StaticPageFragment.RULES).contains("ضوابط القبول والحضور والتخرج"));
        assertTrue(pages.get(StaticPageFragment.STUDENT_EVAL).contains("تقويماً مستمراً"));
        assertTrue(pages.get(StaticPageFragment.GUIDES).contains(
                "<a href=\"https://portal.example/Docs/Guides/StudentGuide.pdf\">دليل الطالب في نظام المقررات</a>"));
        assertTrue(pages.get(StaticPageFragment.GUIDES).contains(
                "<a href=\"https://portal.example/Docs/Guides/AdvisorGuide.pdf\">دليل المرشد الأكاديمي</a>"));
    }

    @Test
    public void pagesArrivingAfterTheScreenHasGoneAreIgnored() {
        // The server answers only once the test lets go of it, after the screen has gone; the
        // answers are then handled when the test ends (ServerTest.stopServer).
        synchronized (server) {
            // Robolectric drives pause, stop and destroy in order. The test has no assertion and
            // passes as long as handling the late answers in stopServer throws nothing.
            Robolectric.buildActivity(AboutTabsActivity_.class).setup().pause().stop().destroy();
        }
    }

    @Test
    public void tabsShowNoDataWhenTheServerFails() {
        // Must run before setup so that the screen's first requests go to the closed port.
        serverDown();
        AboutTabsActivity_ activity = Robolectric.buildActivity(AboutTabsActivity_.class).setup().get();
        // Failed loads still put HTML into every WebView, so the same wait for five pages works
        // for the error case.
        waitUntil(() -> pages(activity).size() == 5);
        for (String page : pages(activity).values())
            assertTrue(page.contains("لا يوجد بيانات لعرضها"));
    }
}
