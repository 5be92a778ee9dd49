/*
 * Robolectric tests of the success-partners list screen against the shared test server from
 * ServerTest. The open helper starts the activity and waits until the first page of 20 partners is
 * loaded and at least one row is laid out. The tests then scroll to the end of the list to trigger
 * the next page, tap a row to check the website intent, and cover two failure cases: a page
 * request made while the server is down, and a tap when no app can open the link.
 */
package com.norvaro.subjects.modules.SuccessPartners;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.norvaro.subjects.ServerTest;
import com.norvaro.subjects.recyclerview.DataAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuccessPartnersTest extends ServerTest {

    /**
     * Starts the screen through its generated intent builder and returns only once 20 items are in
     * the adapter and the RecyclerView has a child. Without that wait, the tests would read rows
     * before they exist.
     */
    private SuccessPartnersActivity_ open() {
        SuccessPartnersActivity_ activity = Robolectric.buildActivity(SuccessPartnersActivity_.class,
                SuccessPartnersActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
        waitUntil(() -> items(activity).size() == 20 && activity.recycler.getRecyclerView().getChildCount() > 0);
        return activity;
    }

    /**
     * Reads the adapter's backing list directly, so the counts reflect loaded data rather than
     * rows that happen to be laid out.
     */
    private static List<?> items(SuccessPartnersActivity activity) {
        return ((DataAdapter) activity.recycler.getAdapter()).getItem();
    }

    @Test
    public void partnersLoadPageByPageAndATapOpensTheWebsite() {
        SuccessPartnersActivity_ activity = open();
        SuccessPartnerListRow row = (SuccessPartnerListRow) activity.recycler.getRecyclerView().getChildAt(0);
        assertEquals("شركة المعرفة 1", row.news_title.getText().toString());

        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The row's link must come out exactly as parsed, including the trailing slash.
        assertEquals(Uri.parse("https://partner1.example/"), intent.getData());

        // Scrolling to the last of the 20 rows triggers loading the next page. That page holds 3
        // partners, so the list ends at 23.
        activity.recycler.getRecyclerView().scrollToPosition(19);
        waitUntil(() -> items(activity).size() == 23);
        // Putting the items in a set checks that the 23 are distinct, so the second page was
        // appended rather than loaded on top of the first.
        assertEquals(23, new HashSet<>(items(activity)).size());

        // The empty page after the last ends paging and stops the spinner under the list.
        activity.recycler.getRecyclerView().scrollToPosition(22);
        waitUntil(() -> activity.recycler.isLoadingMore() && activity.recycler.getMoreProgressView().getVisibility() == View.GONE);
    }

    @Test
    public void aPageThatFailedLoadsAtTheNextScrollToTheEnd() {
        SuccessPartnersActivity_ activity = open();
        // With the server down, the load-more request fails. The wait below shows the recycler has
        // left its loading state.
        serverDown();
        activity.recycler.getRecyclerView().scrollToPosition(19);
        waitUntil(() -> !activity.recycler.isLoadingMore());
        // Pointing portal.url back at the test server lets the retried request succeed.
        System.setProperty("portal.url", server.url());
        // Scrolling away and idling the main looper before returning to row 19 makes the return a
        // new scroll to the end, which retries the failed page.
        activity.recycler.getRecyclerView().scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        activity.recycler.getRecyclerView().scrollToPosition(19);
        waitUntil(() -> items(activity).size() == 23);
    }

    @Test
    public void tapShowsAToastWhenNothingCanOpenTheWebsite() {
        SuccessPartnersActivity_ activity = open();
        // With activity checking on, Robolectric's startActivity throws ActivityNotFoundException
        // for an intent that nothing resolves. The tap must catch that and show the toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.recycler.getRecyclerView().getChildAt(0).performClick();
        assertEquals("لا يوجد رابط لعرض التفاصيل", ShadowToast.getTextOfLatestToast());
    }
}
