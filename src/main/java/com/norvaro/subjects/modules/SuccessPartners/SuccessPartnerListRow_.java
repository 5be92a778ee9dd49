/*
 * Completes SuccessPartnerListRow by filling its four view fields. The constructors register the
 * instance for a view-changed notification, and the first onFinishInflate looks up each child by
 * id. The build methods create a row in code and call onFinishInflate themselves, so the fields
 * are set without an inflater.
 */
package com.norvaro.subjects.modules.SuccessPartners;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvaro.subjects.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SuccessPartnerListRow_
		extends SuccessPartnerListRow
		implements HasViews, OnViewChangedListener
{

	/**
	 * Keeps the lookup to a single run however often onFinishInflate is called.
	 */
	private boolean alreadyInflated_ = false;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public SuccessPartnerListRow_(Context context, AttributeSet attrs) {
		super(context, attrs);
		init_();
	}

	public SuccessPartnerListRow_(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init_();
	}

	public static SuccessPartnerListRow build(Context context, AttributeSet attrs, int defStyle) {
		SuccessPartnerListRow_ instance = new SuccessPartnerListRow_(context, attrs, defStyle);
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
		// Registration goes to this instance's notifier only; the notifier active before is
		// restored right after.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	public static SuccessPartnerListRow build(Context context, AttributeSet attrs) {
		SuccessPartnerListRow_ instance = new SuccessPartnerListRow_(context, attrs);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each field is null if its id is missing from the inflated layout, and bindViews uses all
		// four.
		sdvImage = (FrameLayout) hasViews.internalFindViewById(R.id.sdvImage);
		image = (ImageView) hasViews.internalFindViewById(R.id.image);
		progress = (ProgressBar) hasViews.internalFindViewById(R.id.progress);
		news_title = (TextView) hasViews.internalFindViewById(R.id.news_title);
	}


    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        // Unchecked cast; a view of a different type fails where the result is cast.
        return ((T) findViewById(id));
    }
}
