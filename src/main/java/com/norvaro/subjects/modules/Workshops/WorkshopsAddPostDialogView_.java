/*
 * Subclass of WorkshopsAddPostDialogView that binds its views and click handlers once inflation
 * finishes. Each constructor registers the instance as a listener on its own
 * OnViewChangedNotifier, which is swapped in as the current notifier for registration and then
 * swapped back. On the first onFinishInflate, the notifier calls onViewChanged, which looks up the
 * annotated fields by id, routes clicks to the parent's handlers, and finally calls AfterViews.
 * The static build methods construct an instance and call onFinishInflate directly, so the view
 * can be created from code rather than from layout XML.
 */
package com.norvaro.subjects.modules.Workshops;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvaro.subjects.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WorkshopsAddPostDialogView_ extends WorkshopsAddPostDialogView implements HasViews, OnViewChangedListener {

    /**
     * Guards against binding twice if onFinishInflate runs more than once, for example once from
     * build and once from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WorkshopsAddPostDialogView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public WorkshopsAddPostDialogView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static WorkshopsAddPostDialogView build(Context context, AttributeSet attrs, int defStyleAttr) {
        WorkshopsAddPostDialogView_ instance = new WorkshopsAddPostDialogView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Triggers onViewChanged, so the fields are bound before the parent's onFinishInflate
            // runs.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current. Swapping in this instance's notifier
        // and then restoring the previous one keeps the listener private to this view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static WorkshopsAddPostDialogView build(Context context, AttributeSet attrs) {
        WorkshopsAddPostDialogView_ instance = new WorkshopsAddPostDialogView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        post_btn = (TextView) hasViews.internalFindViewById(R.id.post_btn);
        detailes_edt = (EditText) hasViews.internalFindViewById(R.id.detailes_edt);
        subject_edt = (EditText) hasViews.internalFindViewById(R.id.subject_edt);
        recyclerview = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerview);
        View view_hide_dialog = hasViews.internalFindViewById(R.id.hide_dialog);
        View view_add_image_btn = hasViews.internalFindViewById(R.id.add_image_btn);
        View view_add_file_btn = hasViews.internalFindViewById(R.id.add_file_btn);
        // Each id missing from the inflated layout leaves its field null, and its click handler is
        // then not attached.
        if (post_btn != null) {
            post_btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    WorkshopsAddPostDialogView_.this.post_btn();
                }
            });
        }
        if (view_hide_dialog != null) {
            view_hide_dialog.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    WorkshopsAddPostDialogView_.this.hide_dialog();
                }
            });
        }
        if (view_add_image_btn != null) {
            view_add_image_btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    WorkshopsAddPostDialogView_.this.add_image_btn();
                }
            });
        }
        if (view_add_file_btn != null) {
            view_add_file_btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    WorkshopsAddPostDialogView_.this.add_file_btn();
                }
            });
        }
        // Called last so that post_btn, the edit texts and recyclerview are bound before the
        // attachment list is set up.
        AfterViews();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type fails with a ClassCastException where
        // the result is assigned.
        return ((T) findViewById(id));
    }
}
