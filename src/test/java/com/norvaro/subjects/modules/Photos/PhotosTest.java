package com.norvaro.subjects.modules.Photos;

import android.content.Intent;

import com.norvaro.subjects.ServerTest;
import com.norvaro.subjects.model.Photo;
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
public class PhotosTest extends ServerTest {

    private static List<?> items(PhotosActivity activity) {
        return ((DataAdapter) activity.recycler.getAdapter()).getItem();
    }

    @Test
    public void photosLoadTwoPagesAndOpenAnImage() {
        PhotosActivity_ activity = Robolectric.buildActivity(PhotosActivity_.class).setup().get();
        waitUntil(() -> items(activity).size() == 20);
        assertEquals("الصور", activity.toolbar_title.getText().toString());

        activity.recycler.getRecyclerView().scrollToPosition(19);
        waitUntil(() -> items(activity).size() == 24);
        assertEquals(24, new HashSet<>(items(activity)).size());

        activity.recycler.getRecyclerView().scrollToPosition(0);
        // After scrolling back, this polls until the holder for position 0 exists, because layout
        // runs on the main looper.
        waitUntil(() -> activity.recycler.getRecyclerView().findViewHolderForAdapterPosition(0) != null);
        PhotosListRow row = (PhotosListRow) activity.recycler.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        Photo first = (Photo) items(activity).get(0);
        assertEquals(first.getPhotoTitle(), row.photo_title.getText().toString());
        // The click happens only after the image drawable is set, since the image arrives
        // asynchronously.
        waitUntil(() -> row.image.getDrawable() != null);
        row.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("image/*", open.getType());
        // The expected URL is server.url() followed directly by getPhotoPath(), with nothing
        // inserted between them.
        assertEquals(server.url() + first.getPhotoPath(), open.getDataString());
    }
}
