/*
 * Stand-in for the app's fork of Caldroid (com.roomorama.caldroid): what the calendar tells its
 * host. A date tap arrives as both a Date and a DateTime; the month change gives 1-12 and the year.
 */
package com.roomorama.caldroid;

import android.view.View;

import java.util.Date;

import hirondelle.date4j.DateTime;

public abstract class CaldroidListener {

    public abstract void onSelectDate(Date date, View view);

    public void onSelectDate(DateTime date, View view) {
    }

    public void onLongClickDate(DateTime date, View view) {
    }

    public void onChangeMonth(int month, int year) {
    }
}
