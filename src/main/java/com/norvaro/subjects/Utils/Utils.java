package com.norvaro.subjects.Utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Small helpers shared by the screens.
 */
public class Utils {

    /** dp to pixels on this device. */
    public static int getDp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
