/*
 * Builds the image list at runtime from the event argument. It adds one ImageView per image, full
 * width, 200 dp tall and 8 dp apart, and the image loader fetches each picture into it
 * asynchronously. A missing event, a null list or an empty list shows the no_images text instead.
 */
package com.norvaro.subjects.modules.Events;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.Utils.Utils;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.model.Event;
import com.norvaro.subjects.model.EventImages;
import com.norvaro.subjects.modules.base.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * The event's images, one under the other, loaded from the server by the image loader.
 */
@EFragment(R.layout.fragment_events_image)
public class EventsImageFragment extends BaseFragment {

    @FragmentArg
    protected Event event;

    @ViewById(R.id.images)
    protected LinearLayout images;

    @ViewById(R.id.no_images)
    protected TextView no_images;

    @AfterViews
    protected void AfterViews() {
        if (event == null || event.getEventImages() == null || event.getEventImages().isEmpty()) {
            no_images.setVisibility(View.VISIBLE);
            return;
        }
        // The views are created in code because only the data gives their number, and each is
        // added to the layout before its load starts.
        for (EventImages eventImage : event.getEventImages()) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // LayoutParams take pixels, so the 200 and 8 dp sizes go through Utils.getDp with the
            // context.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, Utils.getDp(getContext(), 200));
            params.bottomMargin = Utils.getDp(getContext(), 8);
            images.addView(image, params);
            // GetImagePath builds the full path from the stored image location, and displayImage
            // loads it off the main thread and sets the bitmap when it is ready.
            MainApplication.mImageLoader.displayImage(MainApplication.GetImagePath(eventImage.getImageLocation()), image);
        }
    }
}
