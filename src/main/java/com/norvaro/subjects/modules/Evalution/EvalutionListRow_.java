/*
 * Binds the three child views of an EvalutionListRow (a title text, a tag editor and an icon) once
 * the row's layout has been inflated. Each constructor calls init_, which registers this row on
 * its own notifier. The first onFinishInflate fires that notifier, and onViewChanged then looks
 * each view up by id through internalFindViewById. The build factories call onFinishInflate
 * themselves so that rows created in code get the same binding.
 */
package com.norvaro.subjects.modules.Evalution;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvaro.subjects.R;

import mabbas007.tagsedittext.TagsEditText;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EvalutionListRow_
    extends EvalutionListRow
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards the notifier so views are bound only once, even though build calls onFinishInflate
     * directly and the framework may call it again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EvalutionListRow_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public EvalutionListRow_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static EvalutionListRow build(Context context, AttributeSet attrs, int defStyle) {
        EvalutionListRow_ instance = new EvalutionListRow_(context, attrs, defStyle);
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
        // registerOnViewChangedListener works on whichever notifier is current, so this row's
        // notifier is swapped in for the registration and the previous one is put back, leaving
        // other views' registrations untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static EvalutionListRow build(Context context, AttributeSet attrs) {
        EvalutionListRow_ instance = new EvalutionListRow_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields stay null until this runs, and they are null afterwards for any id the layout
        // does not contain.
        question_title = ((TextView) hasViews.internalFindViewById(R.id.question_title));
        edt_option = ((TagsEditText) hasViews.internalFindViewById(R.id.edt_option));
        icon = ((ImageView) hasViews.internalFindViewById(R.id.icon));
    }


    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }
}
