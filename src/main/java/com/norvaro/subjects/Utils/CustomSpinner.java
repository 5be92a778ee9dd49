/*
 * An AppCompatSpinner with no behaviour of its own; its single constructor takes attributes, so
 * layouts inflate it.
 */
package com.norvaro.subjects.Utils;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

/**
 * The form's drop-down; CustomSpinnerAdapter fills it.
 */
public class CustomSpinner extends AppCompatSpinner {

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
