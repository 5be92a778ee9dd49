/*
 * Stand-in for the app's fork of the daimajia image slider (com.daimajia.slider.library), whose
 * ShowTitle(boolean) the served release lacks: one slide showing a drawable, with a click
 * listener and a bundle of extra values.
 */
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public abstract class BaseSliderView {

    public enum ScaleType { Fit }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    private final Context mContext;
    private int mImageRes;
    private ScaleType mScaleType = ScaleType.Fit;
    private OnSliderClickListener mOnSliderClickListener;
    private Bundle mBundle;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public BaseSliderView image(int res) {
        mImageRes = res;
        return this;
    }

    /** The app shows no titles (it passes false). */
    public BaseSliderView ShowTitle(boolean show) {
        return this;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        mScaleType = type;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        mOnSliderClickListener = listener;
        return this;
    }

    public BaseSliderView bundle(Bundle bundle) {
        mBundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    /** The slide's view, made by its type. */
    public abstract View getView();

    /** Shows the drawable with the scale type; a tap goes to the listener. */
    protected void bindImage(ImageView image) {
        image.setImageResource(mImageRes);
        if (mScaleType == ScaleType.Fit)
            image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSliderClickListener != null)
                    mOnSliderClickListener.onSliderClick(BaseSliderView.this);
            }
        });
    }
}
