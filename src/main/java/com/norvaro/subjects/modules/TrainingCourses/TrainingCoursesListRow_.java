/*
 * Wraps the list row with view lookup. Each constructor registers the row on its own change
 * notifier. The first onFinishInflate fires that notifier, so onViewChanged finds each child view
 * by id within the row and attaches the status badge's click to status_type(). The static build
 * methods construct an instance and call onFinishInflate themselves.
 */
package com.norvaro.subjects.modules.TrainingCourses;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.norvaro.subjects.R;

import me.grantland.widget.AutofitTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrainingCoursesListRow_
        extends TrainingCoursesListRow
        implements HasViews, OnViewChangedListener {

    /**
     * This flag limits field lookup to the first onFinishInflate call, even if the method runs
     * again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TrainingCoursesListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TrainingCoursesListRow_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static TrainingCoursesListRow build(Context context, AttributeSet attrs, int defStyle) {
        TrainingCoursesListRow_ instance = new TrainingCoursesListRow_(context, attrs, defStyle);
        // onFinishInflate is called here directly, so field lookup also runs for rows built in
        // code.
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
        // The notifier swap scopes registration to this row's notifier and then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TrainingCoursesListRow build(Context context, AttributeSet attrs) {
        TrainingCoursesListRow_ instance = new TrainingCoursesListRow_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        status_type = (TextView) hasViews.internalFindViewById(R.id.status_type);
        type = (TextView) hasViews.internalFindViewById(R.id.type);
        trainer_name = (TextView) hasViews.internalFindViewById(R.id.trainer_name);
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        from_date = (AutofitTextView) hasViews.internalFindViewById(R.id.from_date);
        to_date = (AutofitTextView) hasViews.internalFindViewById(R.id.to_date);
        // When the layout has no status_type view, the click wiring is skipped.
        if (status_type != null) {
            status_type.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrainingCoursesListRow_.this.status_type();
                }
            });
        }
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The search covers only this row's own view hierarchy.
        return ((T) findViewById(id));
    }
}
