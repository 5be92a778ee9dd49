/*
 * Robolectric tests of the home screen against the seeded test server. open() builds the activity
 * without waiting; loaded() also waits until the progress layout is gone and the news grid shows
 * four children. next() pops the shadow's queue of started intents, so successive calls see clicks
 * in order. The tests check the news grid and its "more" cell, the education news section, the
 * circle menu icons, the three entry views, and the empty view when the server is down.
 */
package com.norvaro.subjects.modules.Home;

import android.content.Intent;
import android.view.View;

import com.norvaro.subjects.R;
import com.norvaro.subjects.ServerTest;
import com.norvaro.subjects.model.News;
import com.norvaro.subjects.modules.Audios.AudiosActivity_;
import com.norvaro.subjects.modules.Content.ContentListActivity_;
import com.norvaro.subjects.modules.Files.FilesActivity_;
import com.norvaro.subjects.modules.News.NewsDetailsActivity_;
import com.norvaro.subjects.modules.News.NewsListActivity_;
import com.norvaro.subjects.modules.Photos.PhotosActivity_;
import com.norvaro.subjects.modules.Video.VideoActivity_;
import com.norvaro.subjects.recyclerview.DataAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTest {

    private HomeActivity_ open() {
        return Robolectric.buildActivity(HomeActivity_.class).setup().get();
    }

    private HomeActivity_ loaded() {
        HomeActivity_ activity = open();
        // Four children are three news items plus the trailing "more" cell.
        waitUntil(() -> activity.progress_layout.getVisibility() == View.GONE
                && activity.news_recyclerView.getChildCount() == 4);
        return activity;
    }

    private static List<?> items(android.support.v7.widget.RecyclerView recycler) {
        return ((DataAdapter) recycler.getAdapter()).getItem();
    }

    /**
     * Each call removes the intent it returns, so a later call only sees what a later click
     * started.
     */
    private static Intent next(HomeActivity_ activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeShowsThreeNewsTheMoreCellAndTheEducationNews() {
        HomeActivity_ activity = loaded();
        List<?> grid = items(activity.news_recyclerView);
        assertEquals(4, grid.size());
        // The fourth item is a placeholder News whose id is -1; its row shows more_text instead of
        // a news item.
        assertEquals(-1, ((News) grid.get(3)).getNewsId());
        NewsGridRow first = (NewsGridRow) activity.news_recyclerView.getChildAt(0);
        assertEquals(((News) grid.get(0)).getNewsTitle(), first.news_title.getText().toString());
        NewsGridRow more = (NewsGridRow) activity.news_recyclerView.getChildAt(3);
        assertEquals(View.VISIBLE, more.more_text.getVisibility());

        assertFalse(items(activity.educationNews_recyclerView).isEmpty());
        assertEquals(View.VISIBLE, activity.educationNews_title_layout.getVisibility());
        assertEquals(View.GONE, activity.slider_announcement.getVisibility());
    }

    @Test
    public void moreCellOpensTheNewsListAndANewsCellItsDetails() {
        HomeActivity_ activity = loaded();
        activity.news_recyclerView.getChildAt(3).performClick();
        Intent list = next(activity);
        assertEquals(NewsListActivity_.class.getName(), list.getComponent().getClassName());
        // The default is true, so reading false proves the extra was set to false rather than left
        // out.
        assertFalse(list.getBooleanExtra("isEducationalNews", true));

        activity.news_recyclerView.getChildAt(0).performClick();
        Intent details = next(activity);
        assertEquals(NewsDetailsActivity_.class.getName(), details.getComponent().getClassName());
        // The details intent carries an object equal to the grid's first News item.
        assertEquals(items(activity.news_recyclerView).get(0), details.getSerializableExtra("news"));

        activity.more_view_for_educationNews.performClick();
        // With default false, true here shows the education "more" view sets the extra explicitly.
        assertTrue(next(activity).getBooleanExtra("isEducationalNews", false));
    }

    @Test
    public void circleIconsAndEntriesStartTheirScreens() {
        HomeActivity_ activity = open();
        // Each pair holds a circle menu icon id and the activity class it should start.
        Object[][] icons = {
                {R.id.circul_video_icon, VideoActivity_.class}, {R.id.circul_audio_icon, AudiosActivity_.class},
                {R.id.circul_image_icon, PhotosActivity_.class}, {R.id.circul_file_icon, FilesActivity_.class}};
        for (Object[] icon : icons) {
            // The menu is reopened every round because choosing an icon hides it, as checked
            // below.
            activity.findViewById(R.id.meun_icon).performClick();
            assertEquals(View.VISIBLE, activity.circle_menu_layout.getVisibility());
            activity.findViewById((Integer) icon[0]).performClick();
            assertEquals(((Class<?>) icon[1]).getName(), next(activity).getComponent().getClassName());
            assertEquals(View.GONE, activity.circle_menu_layout.getVisibility());
        }
        activity.findViewById(R.id.meun_icon).performClick();
        // The hide view closes the menu without starting anything.
        activity.findViewById(R.id.hide_menu_view).performClick();
        assertEquals(View.GONE, activity.circle_menu_layout.getVisibility());

        int[] entries = {R.id.student_view, R.id.teacher_view, R.id.parent_view};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            Intent content = next(activity);
            assertEquals(ContentListActivity_.class.getName(), content.getComponent().getClassName());
            // Student, teacher and parent map to Type 1, 2 and 3 in that order; the default 0
            // would reveal a missing extra.
            assertEquals(i + 1, content.getIntExtra("Type", 0));
        }
    }

    @Test
    public void homeShowsItsEmptyViewWhenTheServerIsDown() {
        // With the server down before opening, the screen shows its empty view and never sets a
        // news adapter.
        serverDown();
        HomeActivity_ activity = open();
        waitUntil(() -> activity.empty_view.getVisibility() == View.VISIBLE);
        assertTrue(activity.news_recyclerView.getAdapter() == null);
    }
}
