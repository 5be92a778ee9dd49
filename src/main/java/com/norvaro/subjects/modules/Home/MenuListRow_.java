/*
 * Wires the annotated views of MenuListRow through AndroidAnnotations' notifier. Each constructor
 * registers the instance as a listener on its own OnViewChangedNotifier. The first onFinishInflate
 * fires that notifier, and onViewChanged then looks up image and title by id, so bindViews can use
 * them. The static build methods construct a row in code and call onFinishInflate directly.
 */
package com.norvaro.subjects.modules.Home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.subjects.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuListRow_ extends MenuListRow
        implements HasViews, OnViewChangedListener {

    /**
     * Guards the notification so the fields are looked up only once, even if onFinishInflate runs
     * both from build and from layout inflation.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MenuListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public MenuListRow_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static MenuListRow build(Context context, AttributeSet attrs,
                                    int defStyle) {
        MenuListRow_ instance = new MenuListRow_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    public static MenuListRow build(Context context, AttributeSet attrs) {
        MenuListRow_ instance = new MenuListRow_(context, attrs);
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
        // Swaps in this instance's notifier so the registration lands on it, then restores the
        // previous one so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        image = ((ImageView) hasViews.internalFindViewById(R.id.image));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        // The cast is unchecked: a view of another type at the id fails only when onViewChanged
        // assigns it to a field.
        return ((T) findViewById(id));
    }
}
