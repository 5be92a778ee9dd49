/*
 * AndroidAnnotations subclass of GuideListRow that fills its @ViewById fields. init_ registers the
 * row with a notifier, and the first onFinishInflate fires that notifier so onViewChanged looks up
 * the four child views. The build methods call onFinishInflate by hand for rows made in code.
 */
package com.norvaro.subjects.modules.About;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.subjects.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuideListRow_ extends GuideListRow implements HasViews,
    OnViewChangedListener {

  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public GuideListRow_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public GuideListRow_(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init_();
  }

  public static GuideListRow build(Context context, AttributeSet attrs, int defStyleAttr) {
    GuideListRow_ instance = new GuideListRow_(context, attrs, defStyleAttr);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    // The flag makes the view lookup run once even if onFinishInflate is called again, as build
    // does right after construction.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Swaps in this row's notifier only for the registration, then restores the previous one so
    // other views under construction keep theirs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
        .replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public static GuideListRow build(Context context, AttributeSet attrs) {
    GuideListRow_ instance = new GuideListRow_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    file_title = (TextView) hasViews.internalFindViewById(R.id.file_title);
    file_count = (TextView) hasViews.internalFindViewById(R.id.file_count);
    image = (ImageView) hasViews.internalFindViewById(R.id.image);
    icon = (ImageView) hasViews.internalFindViewById(R.id.icon);
  }


    /**
     * Unchecked cast: the caller's target type decides T, so a wrong id or view type fails only at
     * the assignment in onViewChanged.
     */
    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }
}
