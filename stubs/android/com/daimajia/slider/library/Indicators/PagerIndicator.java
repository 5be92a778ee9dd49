/*
 * Stand-in for the app's fork of the daimajia image slider (com.daimajia.slider.library): a row
 * of dots, one a page, the current page's dot drawn full.
 */
package com.daimajia.slider.library.Indicators;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class PagerIndicator extends LinearLayout {

    public enum IndicatorVisibility { Visible, Invisible }

    public PagerIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = dp(6);
        setPadding(pad, pad, pad, pad);
    }

    public void setPages(int count, int current) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(0xFFFFFFFF);
            dot.setBackground(shape);
            LayoutParams lp = new LayoutParams(dp(8), dp(8));
            lp.leftMargin = lp.rightMargin = dp(3);
            addView(dot, lp);
        }
        select(current);
    }

    public void select(int page) {
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).setAlpha(i == page ? 1f : 0.4f);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
