/*
 * Loads the audio list from the test server and scrolls to the last row to pull a further page. It
 * then taps the first row and checks the view intent that is started. The list should hold 20
 * items after the first load and 23 after the scroll. The HashSet check requires all 23 items to
 * be distinct by equals.
 */
package com.norvaro.subjects.modules.Audios;

import android.content.Intent;

import com.norvaro.subjects.ServerTest;
import com.norvaro.subjects.model.Audios;
import com.norvaro.subjects.recyclerview.DataAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudiosTest extends ServerTest {

    private static List<?> items(AudiosActivity activity) {
        // Returns the adapter's live list, so later pages show up in it without a new lookup.
        return ((DataAdapter) activity.recycler.getAdapter()).getItem();
    }

    @Test
    public void audiosLoadTwoPagesAndPlayAnItem() {
        AudiosActivity_ activity = Robolectric.buildActivity(AudiosActivity_.class).setup().get();
        waitUntil(() -> items(activity).size() == 20);
        assertEquals("الصوتيات", activity.toolbar_title.getText().toString());

        // Reaching position 19, the last row of the first page, is expected to start the next
        // page's load.
        activity.recycler.getRecyclerView().scrollToPosition(19);
        waitUntil(() -> items(activity).size() == 23);
        assertEquals(23, new HashSet<>(items(activity)).size());

        activity.recycler.getRecyclerView().scrollToPosition(0);
        // After scrolling back, the holder for position 0 exists only once a layout pass has run,
        // so the test polls for it.
        waitUntil(() -> activity.recycler.getRecyclerView().findViewHolderForAdapterPosition(0) != null);
        AudiosListRow row = (AudiosListRow) activity.recycler.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        Audios first = (Audios) items(activity).get(0);
        assertEquals(first.getAudioTitle(), row.audio_title.getText().toString());
        // \d in a Java regex matches only ASCII digits, so this also requires the date to use
        // Latin digits.
        assertTrue(row.audio_date.getText().toString().matches("\\d{4}/\\d{2}/\\d{2}"));
        row.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("audio/*", play.getType());
        assertEquals(first.getAudioUrl(), play.getDataString());
    }
}
