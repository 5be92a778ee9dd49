/*
 * Stand-in for the app's fork of the daimajia image slider (com.daimajia.slider.library): a slide
 * of an image.
 */
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class TextSliderView extends BaseSliderView {

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView image = new ImageView(getContext());
        bindImage(image);
        return image;
    }
}
