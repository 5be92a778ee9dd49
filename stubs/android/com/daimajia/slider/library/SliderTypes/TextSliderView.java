/*
 * Stand-in for the app's fork of the daimajia image slider (com.daimajia.slider.library): a slide
 * of an image with a title strip along its bottom edge.
 */
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class TextSliderView extends BaseSliderView {

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        FrameLayout slide = new FrameLayout(getContext());
        ImageView image = new ImageView(getContext());
        bindImage(image);
        slide.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (isTitleShown()) {
            View strip = new View(getContext());
            strip.setBackgroundColor(0x77000000);
            int height = (int) (32 * getContext().getResources().getDisplayMetrics().density);
            slide.addView(strip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height, Gravity.BOTTOM));
        }
        return slide;
    }
}
