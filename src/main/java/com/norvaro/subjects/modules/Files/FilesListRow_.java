/*
 * Subclass of FilesListRow that fills the row's four view fields after inflation. Each constructor
 * registers the instance as a listener on its own notifier. The first onFinishInflate fires that
 * notifier, which calls onViewChanged to look up each child view by id. The static build methods
 * construct a row and call onFinishInflate at once, so a row created in code also gets its fields
 * set.
 */
package com.norvaro.subjects.modules.Files;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.subjects.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FilesListRow_
        extends FilesListRow
        implements HasViews, OnViewChangedListener {

    /**
     * Stops the views from being looked up twice when both build and the framework call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier, so registering this row cannot reach listeners of other views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FilesListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public FilesListRow_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static FilesListRow build(Context context, AttributeSet attrs, int defStyle) {
        FilesListRow_ instance = new FilesListRow_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The instance's notifier is swapped in only for the registration, then the previous one
        // is restored for whatever view is built next.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static FilesListRow build(Context context, AttributeSet attrs) {
        FilesListRow_ instance = new FilesListRow_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the inflated layout leaves its field null.
        file_title = (TextView) hasViews.internalFindViewById(R.id.file_title);
        file_count = (TextView) hasViews.internalFindViewById(R.id.file_count);
        image = (ImageView) hasViews.internalFindViewById(R.id.image);
        icon = (ImageView) hasViews.internalFindViewById(R.id.icon);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type; a mismatch fails with ClassCastException where the
        // result is assigned.
        return ((T) findViewById(id));
    }
}
