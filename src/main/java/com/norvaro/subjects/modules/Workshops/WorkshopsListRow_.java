/*
 * A subclass of WorkshopsListRow that finds its child views and wires the status label's click
 * after inflation. Each constructor registers the instance on its own OnViewChangedNotifier. The
 * first onFinishInflate fires that notifier, which calls onViewChanged to assign the view fields
 * and attach the click handler. Each build method creates an instance in code and calls
 * onFinishInflate directly.
 */
package com.norvaro.subjects.modules.Workshops;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.norvaro.subjects.R;

import me.grantland.widget.AutofitTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WorkshopsListRow_
    extends WorkshopsListRow
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the notifier fires only once, even if onFinishInflate is reached more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WorkshopsListRow_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public WorkshopsListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static WorkshopsListRow build(Context context, AttributeSet attrs, int defStyle) {
        WorkshopsListRow_ instance = new WorkshopsListRow_(context, attrs, defStyle);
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

    /**
     * Makes this instance's notifier the current one, registers on it, then restores the previous
     * one. The listener lands on its own notifier, and the notifier that was current before is
     * left unchanged.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static WorkshopsListRow build(Context context, AttributeSet attrs) {
        WorkshopsListRow_ instance = new WorkshopsListRow_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        status_type = ((TextView) hasViews.internalFindViewById(R.id.status_type));
        type = ((TextView) hasViews.internalFindViewById(R.id.type));
        trainer_name = ((TextView) hasViews.internalFindViewById(R.id.trainer_name));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        from_date = ((AutofitTextView) hasViews.internalFindViewById(R.id.from_date));
        to_date = ((AutofitTextView) hasViews.internalFindViewById(R.id.to_date));
        // The click handler is attached only when the layout contains a status_type view.
        if (status_type != null) {
            status_type.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WorkshopsListRow_ .this.status_type();
                }

            }
            );
        }
    }


    /**
     * The cast is unchecked, so a view of the wrong type fails with ClassCastException at the
     * caller's assignment.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }
}
