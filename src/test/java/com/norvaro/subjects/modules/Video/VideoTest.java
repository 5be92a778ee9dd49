/*
 * Robolectric test of the video list against ServerTest's server. It waits for the first page of
 * 20 videos, scrolls to the end to load a second page of 2, and checks that the 22 items are
 * distinct. It then taps the first row and expects a view intent for that video's URL.
 */
package com.norvaro.subjects.modules.Video;

import android.content.Intent;

import com.norvaro.subjects.ServerTest;
import com.norvaro.subjects.model.VideoLink;
import com.norvaro.subjects.recyclerview.DataAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTest extends ServerTest {

    private static List<?> items(VideoActivity activity) {
        return ((DataAdapter) activity.recycler.getAdapter()).getItem();
    }

    @Test
    public void videosLoadTwoPagesAndOpenALink() {
        VideoActivity_ activity = Robolectric.buildActivity(VideoActivity_.class).setup().get();
        // The first page holds 20 videos. Scrolling to position 19 then requests the second page.
        waitUntil(() -> items(activity).size() == 20);
        assertEquals("الفيديو", activity.toolbar_title.getText().toString());

        activity.recycler.getRecyclerView().scrollToPosition(19);
        waitUntil(() -> items(activity).size() == 22);
        // A set of the 22 items checks that the second page was appended without repeating entries
        // from the first.
        assertEquals(22, new HashSet<>(items(activity)).size());

        // After the scroll to the end, row 0 may no longer be bound, so it is scrolled back and
        // its view holder awaited.
        activity.recycler.getRecyclerView().scrollToPosition(0);
        waitUntil(() -> activity.recycler.getRecyclerView().findViewHolderForAdapterPosition(0) != null);
        VideoListRow row = (VideoListRow) activity.recycler.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        // The expected title and URL come from the adapter's own item rather than fixed text, so
        // the row's binding and click are checked against the same data.
        VideoLink first = (VideoLink) items(activity).get(0);
        assertEquals(first.getVideoTitle(), row.video_title.getText().toString());
        row.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(first.getVideoUrl(), open.getDataString());
    }
}
