/*
 * Subclass of EducationNewsListRow that fills the row's six view fields after inflation. Each
 * constructor registers the instance with its own notifier, and the first onFinishInflate fires
 * it, which calls onViewChanged to look up each child by id. The static build methods construct a
 * row and call onFinishInflate straight away, so a row made in code is ready before bindViews
 * runs, since bindViews reads the frame's layout params and sets each text.
 */
package com.norvaro.subjects.modules.Home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvaro.subjects.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EducationNewsListRow_
        extends EducationNewsListRow
        implements HasViews, OnViewChangedListener {

    /**
     * Makes sure the lookups run only once, even if onFinishInflate is called by both build and
     * the framework.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Each row owns its notifier, so only this row's listener is fired on its inflation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EducationNewsListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EducationNewsListRow_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static EducationNewsListRow build(Context context, AttributeSet attrs, int defStyle) {
        EducationNewsListRow_ instance = new EducationNewsListRow_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Runs onViewChanged before the superclass finish-inflate logic, so the fields are set
            // by the time any later code uses them.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is restored after registering, so views constructed afterwards
        // register with their own notifiers.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static EducationNewsListRow build(Context context, AttributeSet attrs) {
        EducationNewsListRow_ instance = new EducationNewsListRow_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id missing from the inflated layout leaves its field null, and bindViews would then
        // fail when it touches that view.
        sdvImage = (FrameLayout) hasViews.internalFindViewById(R.id.sdvImage);
        image = (ImageView) hasViews.internalFindViewById(R.id.image);
        progress = (ProgressBar) hasViews.internalFindViewById(R.id.progress);
        news_title = (TextView) hasViews.internalFindViewById(R.id.news_title);
        news_brief = (TextView) hasViews.internalFindViewById(R.id.news_brief);
        news_date = (TextView) hasViews.internalFindViewById(R.id.news_date);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type; a wrong type fails with ClassCastException where
        // the result is assigned.
        return ((T) findViewById(id));
    }
}
