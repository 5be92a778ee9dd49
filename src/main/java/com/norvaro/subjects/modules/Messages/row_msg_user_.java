/*
 * Subclass of row_msg_user that fills in its injected members. Each constructor fetches the
 * LayoutInflater system service and registers the view with its own OnViewChangedNotifier. The
 * first onFinishInflate fires that notifier, so onViewChanged looks up cbox, the two TextViews and
 * the ll_row click target. The static build methods construct the view and call onFinishInflate
 * themselves, because a view created with new, rather than inflated from XML, does not get that
 * callback from the framework.
 */
package com.norvaro.subjects.modules.Messages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norvaro.subjects.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class row_msg_user_ extends row_msg_user
        implements HasViews, OnViewChangedListener {

    /**
     * Guards the notification, so repeated onFinishInflate calls look up views and attach the
     * click listener only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public row_msg_user_(Context context) {
        super(context);
        init_();
    }

    public row_msg_user_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public row_msg_user_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static row_msg_user build(Context context) {
        row_msg_user_ instance = new row_msg_user_(context);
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
        // The process-wide current notifier is swapped for this view's own while registering, then
        // restored. This way the listener lands on onViewChangedNotifier_ and not on whatever
        // object is being set up around this view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLayoutInflater = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static row_msg_user build(Context context, AttributeSet attrs) {
        row_msg_user_ instance = new row_msg_user_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static row_msg_user build(Context context, AttributeSet attrs, int defStyleAttr) {
        row_msg_user_ instance = new row_msg_user_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cbox = (CheckBox) hasViews.internalFindViewById(R.id.cbox);
        tv_teacher_name = (TextView) hasViews.internalFindViewById(R.id.tv_teacher_name);
        tv_subject_name = (TextView) hasViews.internalFindViewById(R.id.tv_subject_name);
        View view_ll_row = hasViews.internalFindViewById(R.id.ll_row);
        // ll_row is optional: when that child is absent, no row click handler is attached.
        if (view_ll_row != null) {
            view_ll_row.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    row_msg_user_.this.ll_row();
                }
            });
        }
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: if the view is not of the type the caller assigns it to, a
        // ClassCastException is thrown at the call site, and an id that is not found yields null.
        return ((T) findViewById(id));
    }
}
