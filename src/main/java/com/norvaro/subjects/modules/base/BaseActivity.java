/*
 * Gives every screen a MainApplication reference, cached by the after-views hook, plus two helpers
 * that do not use it: a lookup of a platform dimension and a character-by-character digit mapping.
 */
package com.norvaro.subjects.modules.base;

import android.support.v7.app.AppCompatActivity;

import com.norvaro.subjects.app.MainApplication;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * Parent of every screen: the application, the status bar height for the toolbar spacer, and
 * Arabic-Indic digits turned into Latin ones before they are sent.
 */
@EActivity
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Null until onAfterViewsAnnotation runs, so code that runs before views are bound sees null
     * here.
     */
    protected MainApplication mApp;

    @AfterViews
    protected void onAfterViewsAnnotation() {
        // The null check keeps an existing value if the hook runs again or a subclass has already
        // set mApp.
        if (mApp == null)
            mApp = (MainApplication) getApplication();
    }

    public int getStatusBarHeight() {
        // getIdentifier returns 0 when the framework has no such dimen, and that gives a height of
        // 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public String convertNumberToEN(String value) {
        if (value == null)
            return null;
        StringBuilder builder = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            // Both the Arabic-Indic (U+0660–0669) and the Extended Arabic-Indic (U+06F0–06F9)
            // ranges map by offset. For example, U+0663 minus U+0660 is 3, which gives '3'. Every
            // other character passes through unchanged.
            if (c >= '\u0660' && c <= '\u0669')
                c = (char) ('0' + (c - '\u0660'));
            else if (c >= '\u06F0' && c <= '\u06F9')
                c = (char) ('0' + (c - '\u06F0'));
            builder.append(c);
        }
        return builder.toString();
    }
}
