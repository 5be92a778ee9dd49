/*
 * Checks the two news lists and the news details screen against the server. open() passes the
 * isEducationalNews flag, which decides both the toolbar title and which news are loaded. The
 * tests read the adapter's list and wait for page-sized counts. Paging is driven by scrolling to
 * the last loaded position, and serverDown() covers the failure path.
 */
package com.norvaro.subjects.modules.News;

import android.content.Intent;
import android.view.View;

import com.norvaro.subjects.ServerTest;
import com.norvaro.subjects.model.News;
import com.norvaro.subjects.recyclerview.DataAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest extends ServerTest {

    /**
     * The flag travels as an intent extra, set through the generated builder.
     */
    private NewsListActivity_ open(boolean educational) {
        Intent intent = NewsListActivity_.intent(RuntimeEnvironment.getApplication()).isEducationalNews(educational).get();
        return Robolectric.buildActivity(NewsListActivity_.class, intent).setup().get();
    }

    private static List<?> items(NewsListActivity activity) {
        return ((DataAdapter) activity.recycler.getAdapter()).getItem();
    }

    @Test
    public void newsListShowsFirstPageThenAppendsTheNextWithoutRepeats() {
        NewsListActivity_ activity = open(false);
        // 20 is the first page. Scrolling to index 19 loads the next page, and the total of 25
        // means that page holds 5 items.
        waitUntil(() -> items(activity).size() == 20);
        assertEquals("الأخبار", activity.toolbar_title.getText().toString());

        activity.recycler.getRecyclerView().scrollToPosition(19);
        waitUntil(() -> items(activity).size() == 25);
        // The HashSet has the same size as the list only if no item is repeated across pages,
        // going by the News model's equality.
        assertEquals(25, new HashSet<>(items(activity)).size());
    }

    @Test
    public void educationalNewsListShowsOnlyManagementNews() {
        NewsListActivity_ activity = open(true);
        waitUntil(() -> items(activity).size() == 20);
        assertEquals("اخبار الإدارات التعليمية", activity.toolbar_title.getText().toString());
        // Every loaded item must carry a non-zero educational management id.
        for (Object news : items(activity))
            assertTrue(((News) news).getEducationalManagmentId() != 0);
    }

    @Test
    public void newsListShowsEmptyViewWhenServerIsDown() {
        serverDown();
        NewsListActivity_ activity = open(false);
        // With the server down, the empty view is shown and the adapter list stays empty.
        waitUntil(() -> activity.recycler.getEmptyView().getVisibility() == View.VISIBLE);
        assertTrue(items(activity).isEmpty());
    }

    @Test
    public void newsDetailsShowTitleHijriDateAndShareTheLink() throws Exception {
        NewsListActivity_ list = open(false);
        waitUntil(() -> items(list).size() == 20);
        // Starts with the last loaded item and switches to news id 1 if that id is on the first
        // page. The title and date asserts below expect id 1.
        News first = (News) items(list).get(items(list).size() - 1);
        for (Object n : items(list))
            if (((News) n).getNewsId() == 1)
                first = (News) n;

        Intent intent = NewsDetailsActivity_.intent(RuntimeEnvironment.getApplication()).news(first).get();
        NewsDetailsActivity_ activity = Robolectric.buildActivity(NewsDetailsActivity_.class, intent).setup().get();
        assertEquals("افتتاح معرض العلوم السنوي", activity.title.getText().toString());
        // The date is shown as a Hijri year/month/day string.
        assertEquals("1446/02/29", activity.txt_date.getText().toString());

        // The toolbar menu works as a share action. It starts a chooser that wraps a share intent,
        // whose text is a link ending in the news id.
        activity.toolbar_menu.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://portal.example/News/Detail/1", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
