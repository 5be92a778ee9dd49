/*
 * Base for annotated fragments; its after-views hook is empty, so overriding subclasses need not
 * call super.
 */
package com.norvaro.subjects.modules.base;

import android.support.v4.app.Fragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

/**
 * Parent of every fragment screen.
 */
@EFragment
public abstract class BaseFragment extends Fragment {

    @AfterViews
    protected void onAfterViewsAnnotation() {
    }
}
