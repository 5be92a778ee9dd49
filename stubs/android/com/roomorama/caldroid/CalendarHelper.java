/*
 * Stand-in for the app's fork of Caldroid's CalendarHelper (com.roomorama.caldroid): a
 * java.util.Date as a date4j DateTime, in the Gregorian or the Umm al-Qura Hijri calendar.
 */
package com.roomorama.caldroid;

import java.util.Calendar;
import java.util.Date;

import hirondelle.date4j.DateTime;
import hirondelle.date4j.UmmAlQuraCalender;

public class CalendarHelper {

    public static DateTime convertDateToDateTime(Date date, boolean toHijri) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (toHijri)
            return UmmAlQuraCalender.fromGtoHijri(year, month, day);
        return DateTime.forDateOnly(year, month, day);
    }
}
