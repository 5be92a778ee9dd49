/*
 * Robolectric test of the web-page screen. The test builds its intent with a title and a URL on
 * the test server and checks that the toolbar shows the title. It also checks that the WebView
 * loaded exactly that URL with JavaScript on, and that the back button finishes the activity.
 */
package com.norvaro.subjects.modules.WebViewScreen;

import android.content.Intent;

import com.norvaro.subjects.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest extends ServerTest {

    @Test
    public void webPageScreenShowsItsTitleAndLoadsItsUrl() {
        // The URL is built from the running server's address, so the assertion below does not
        // depend on which port the server got.
        String url = server.url() + "Content/img/edu.png";
        Intent intent = WebViewActivity_.intent(RuntimeEnvironment.getApplication())
                .Title("اختبر معلوماتك").URL(url).get();
        WebViewActivity_ activity = Robolectric.buildActivity(WebViewActivity_.class, intent).setup().get();
        assertEquals("اختبر معلوماتك", activity.toolbar_title.getText().toString());
        // Robolectric's ShadowWebView records the last URL passed to loadUrl without fetching it,
        // so this checks the requested URL, not any rendered page.
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());

        activity.findViewById(com.norvaro.subjects.R.id.toolbar_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
