/*
 * Stand-in for the app's fork of Caldroid (com.roomorama.caldroid): the cells of one month, six
 * whole weeks from Sunday, each made from the app's cell layout and handed to ICustomizeCell.
 */
package com.roomorama.caldroid;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import hirondelle.date4j.DateTime;

public class CaldroidGridAdapter extends BaseAdapter {

    private final Context context;
    private final int cellLayout;
    private final CaldroidFragment.ICustomizeCell customizeCell;
    private final ArrayList<DateTime> datetimeList = new ArrayList<>();
    private ArrayList<DateTime> selectedDates = new ArrayList<>();
    private final Map<DateTime, Integer> selectedDatesMap = new HashMap<>();
    private DateTime today;
    private int month;

    CaldroidGridAdapter(Context context, int cellLayout, CaldroidFragment.ICustomizeCell customizeCell) {
        this.context = context;
        this.cellLayout = cellLayout;
        this.customizeCell = customizeCell;
    }

    /** Shows the given month (1-12) with these selected days, and notes today again. */
    void setData(int month, int year, ArrayList<DateTime> selected) {
        this.month = month;
        today = CalendarHelper.convertDateToDateTime(new Date(), false);
        DateTime first = DateTime.forDateOnly(year, month, 1);
        DateTime start = first.minusDays(first.getWeekDay() - 1);
        datetimeList.clear();
        for (int i = 0; i < 42; i++)
            datetimeList.add(start.plusDays(i));
        selectedDates = selected;
        selectedDatesMap.clear();
        for (DateTime day : selected)
            selectedDatesMap.put(day, 1);
        notifyDataSetChanged();
    }

    public ArrayList<DateTime> getDatetimeList() {
        return datetimeList;
    }

    public ArrayList<DateTime> getSelectedDates() {
        return selectedDates;
    }

    public Map<DateTime, Integer> getSelectedDatesMap() {
        return selectedDatesMap;
    }

    public DateTime getToday() {
        return today;
    }

    public int getMonth() {
        return month;
    }

    public Resources getResources() {
        return context.getResources();
    }

    @Override
    public int getCount() {
        return datetimeList.size();
    }

    @Override
    public Object getItem(int position) {
        return datetimeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each cell gets only its day number and the ICustomizeCell callback. Days of the other
     * months, today and the selected days look no different unless the callback styles them,
     * unlike Caldroid's adapter, which styles these cells itself.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView : LayoutInflater.from(context).inflate(cellLayout, parent, false);
        if (cell instanceof TextView)
            ((TextView) cell).setText(String.valueOf(datetimeList.get(position).getDay()));
        if (customizeCell != null)
            customizeCell.customizeCellCallBack(this, position, cell);
        return cell;
    }
}
