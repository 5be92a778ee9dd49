/*
 * Stand-in for the app's fork of the daimajia image slider (com.daimajia.slider.library): a pager
 * of slides paged by swiping, with a page indicator, the accordion page transformer and a timer
 * that moves to the next slide until stopAutoCycle().
 */
package com.daimajia.slider.library;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends RelativeLayout {

    public enum Transformer { Accordion }

    private static final long CYCLE_MS = 4000;

    private final List<BaseSliderView> mSlides = new ArrayList<>();
    private final ViewPager mPager;
    private final PagerIndicator mIndicator;
    private boolean mCycling = true;

    /**
     * Moving on from the last slide goes back to slide 0 with a scroll back across every slide,
     * unlike the library, whose infinite pager adapter keeps moving forward.
     */
    private final Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            if (mSlides.size() > 1)
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mSlides.size());
            postDelayed(this, CYCLE_MS);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        // The attributes go only to RelativeLayout, so layout settings for auto cycle, indicator
        // or transformer have no effect here, unlike the library, which reads its own slider
        // attributes.
        super(context, attrs);
        mPager = new ViewPager(context);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mSlides.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View slide = mSlides.get(position).getView();
                container.addView(slide);
                return slide;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicator = new PagerIndicator(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(mIndicator, lp);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIndicator.select(position);
            }
        });
    }

    public void addSlider(BaseSliderView slide) {
        mSlides.add(slide);
        mPager.getAdapter().notifyDataSetChanged();
        mIndicator.setPages(mSlides.size(), mPager.getCurrentItem());
    }

    public void setIndicatorVisibility(PagerIndicator.IndicatorVisibility visibility) {
        mIndicator.setVisibility(visibility == PagerIndicator.IndicatorVisibility.Visible ? VISIBLE : INVISIBLE);
    }

    /** Accordion: the leaving and the coming page fold towards their outer edges. */
    public void setPresetTransformer(Transformer transformer) {
        mPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setPivotX(position < 0 ? 0 : page.getWidth());
                page.setScaleX(position < -1 || position > 1 ? 1f : 1f - Math.abs(position));
            }
        });
    }

    public void stopAutoCycle() {
        mCycling = false;
        removeCallbacks(mCycle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mCycling)
            postDelayed(mCycle, CYCLE_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mCycle);
        super.onDetachedFromWindow();
    }
}
