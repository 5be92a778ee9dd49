/*
 * Subclass that connects ConsultationsListRow's @ViewById fields to child views by ID. Each
 * constructor registers the instance with its own OnViewChangedNotifier. The first onFinishInflate
 * fires that notifier, whose onViewChanged callback looks up the five TextViews before the
 * parent's onFinishInflate runs. The build factories create a row in code and call onFinishInflate
 * themselves.
 */
package com.norvaro.subjects.modules.Consultations;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norvaro.subjects.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConsultationsListRow_ extends ConsultationsListRow
        implements HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so that the view lookup runs only once, even if it is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ConsultationsListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ConsultationsListRow_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ConsultationsListRow build(Context context, AttributeSet attrs, int defStyle) {
        ConsultationsListRow_ instance = new ConsultationsListRow_(context, attrs, defStyle);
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
     * replaceNotifier makes this row's notifier the current one just long enough for
     * registerOnViewChangedListener to attach the row to it, then restores the previous notifier
     * so other views under construction keep their own.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ConsultationsListRow build(Context context, AttributeSet attrs) {
        ConsultationsListRow_ instance = new ConsultationsListRow_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        status_type = (TextView) hasViews.internalFindViewById(R.id.status_type);
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        detailes = (TextView) hasViews.internalFindViewById(R.id.detailes);
        date_text = (TextView) hasViews.internalFindViewById(R.id.date_text);
        user_name = (TextView) hasViews.internalFindViewById(R.id.user_name);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of another type fails with ClassCastException where the
        // result is assigned.
        return ((T) findViewById(id));
    }
}
