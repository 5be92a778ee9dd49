/*
 * Completes SchoolsActivitiesListRow by filling its view fields. Each constructor registers the
 * instance for a view-changed notification, and the first onFinishInflate looks up every child by
 * id and routes status_type's taps to status_type(). The static build methods create a row in code
 * and call onFinishInflate themselves, because no inflater will.
 */
package com.norvaro.subjects.modules.SchoolsActivities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.norvaro.subjects.R;

import me.grantland.widget.AutofitTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SchoolsActivitiesListRow_
		extends SchoolsActivitiesListRow
		implements HasViews, OnViewChangedListener
{

	/**
	 * Makes the lookup run only once, even if onFinishInflate runs more than once.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public SchoolsActivitiesListRow_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public SchoolsActivitiesListRow_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	public static SchoolsActivitiesListRow build(Context context, AttributeSet attrs, int defStyle) {
		SchoolsActivitiesListRow_ instance = new SchoolsActivitiesListRow_(context, attrs, defStyle);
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
		// This instance's own notifier is swapped in only while registering, so the listener goes
		// to it and the previously active notifier is put back untouched.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static SchoolsActivitiesListRow build(Context context, AttributeSet attrs) {
		SchoolsActivitiesListRow_ instance = new SchoolsActivitiesListRow_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		status_type = (TextView) hasViews.internalFindViewById(R.id.status_type);
		type = (TextView) hasViews.internalFindViewById(R.id.type);
		category = (TextView) hasViews.internalFindViewById(R.id.category);
		brief = (TextView) hasViews.internalFindViewById(R.id.brief);
		title = (TextView) hasViews.internalFindViewById(R.id.title);
		from_date = (AutofitTextView) hasViews.internalFindViewById(R.id.from_date);
		to_date = (AutofitTextView) hasViews.internalFindViewById(R.id.to_date);
		// If the layout has no status_type view, no listener is attached and the field stays null.
		View view_btn_1 = hasViews.internalFindViewById(R.id.status_type);
		if (view_btn_1 != null) {
			view_btn_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					status_type();
				}
			});
		}
	}


    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a view of another type fails at the caller's cast.
        return ((T) findViewById(id));
    }
}
