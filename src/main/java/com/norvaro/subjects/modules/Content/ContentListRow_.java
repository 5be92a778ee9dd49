/*
 * Wires the views and the more button of a ContentListRow once its layout is inflated. Each
 * constructor registers the row with the row's own OnViewChangedNotifier. onFinishInflate fires
 * that notifier the first time only, and onViewChanged then looks up title, brief, image and the
 * more button and assigns them to the parent's fields. The build factories construct a row and
 * call onFinishInflate at once, so a row made in code is wired before use.
 */
package com.norvaro.subjects.modules.Content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.subjects.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContentListRow_ extends ContentListRow
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the lookups and listener wiring happen once, even if both build
     * and the view system call it.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ContentListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ContentListRow_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ContentListRow build(Context context, AttributeSet attrs, int defStyle) {
        ContentListRow_ instance = new ContentListRow_(context, attrs, defStyle);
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
        // Briefly installs this row's notifier as the current one so the registration goes to it,
        // then restores the previous notifier so other registrations are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ContentListRow build(Context context, AttributeSet attrs) {
        ContentListRow_ instance = new ContentListRow_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        brief = ((TextView) hasViews.internalFindViewById(R.id.brief));
        image = ((ImageView) hasViews.internalFindViewById(R.id.image));
        View view_more_btn = hasViews.internalFindViewById(R.id.more_btn);
        // If the layout has no more_btn, no listener is set and more_btn cannot be triggered.
        if (view_more_btn!= null) {
            view_more_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ContentListRow_.this.more_btn();
                }

            }
            );
        }
    }


    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }
}
