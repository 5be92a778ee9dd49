/*
 * Subclass that fills the `@ViewById` fields of `MessagesListRow`. `init_` registers this view as
 * a listener on its own notifier. `onFinishInflate` fires that notifier once, and `onViewChanged`
 * then looks up each child by id. The `build` methods construct an instance in code and call
 * `onFinishInflate` themselves, because no layout inflater does it for them.
 */
package com.norvaro.subjects.modules.Messages;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.norvaro.subjects.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessagesListRow_
    extends MessagesListRow
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards the notification, so if `onFinishInflate` is called more than once the fields are
     * looked up only once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MessagesListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MessagesListRow_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static MessagesListRow build(Context context, AttributeSet attrs, int defStyleAttr) {
        MessagesListRow_ instance = new MessagesListRow_(context, attrs, defStyleAttr);
        // Runs the field lookup at once. A row built this way without child views gets null
        // fields.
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
        // Swaps this instance's notifier in as the current one just while registering, then puts
        // the previous one back. This keeps an enclosing component's registration undisturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static MessagesListRow build(Context context, AttributeSet attrs) {
        MessagesListRow_ instance = new MessagesListRow_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup searches this view's descendants. A field is left null when no child has
        // that id.
        image = ((SelectableRoundedImageView) hasViews.internalFindViewById(R.id.image));
        progress = ((ProgressBar) hasViews.internalFindViewById(R.id.progress));
        read_icon = ((ImageView) hasViews.internalFindViewById(R.id.read_icon));
        name = ((TextView) hasViews.internalFindViewById(R.id.name));
        stage = ((TextView) hasViews.internalFindViewById(R.id.stage));
        brief = ((TextView) hasViews.internalFindViewById(R.id.brief));
        news_date = ((TextView) hasViews.internalFindViewById(R.id.news_date));
    }


    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        // The unchecked cast means a child of the wrong type fails only when `onViewChanged`
        // assigns it to its field.
        return ((T) findViewById(id));
    }
}
