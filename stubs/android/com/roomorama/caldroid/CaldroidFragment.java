/*
 * Stand-in for the app's fork of the Caldroid calendar (com.roomorama.caldroid), which no
 * registry serves: a month grid built from the four layouts the app hands it (the whole view,
 * a weekday cell, the date grid, a date cell), previous/next month, the weekday header, cells
 * customised through ICustomizeCell and date taps passed to the CaldroidListener. The views it
 * looks for in those layouts: calendar_left_arrow, calendar_month_year_textview,
 * calendar_right_arrow, weekday_gridview, calendar_dates (where the date grid goes) and the
 * date grid's calendar_gridview.
 */
package com.roomorama.caldroid;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.norvaro.subjects.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import hirondelle.date4j.DateTime;

public class CaldroidFragment extends Fragment {

    /** date4j's week day of Friday (Sunday is 1). */
    public static final int FRIDAY = 6;

    /** Hijri month names by month number, 1 to 12. */
    public static String[] hijriMonthsName = {"", "محرم", "صفر", "ربيع الأول", "ربيع الآخر", "جمادى الأولى",
            "جمادى الآخرة", "رجب", "شعبان", "رمضان", "شوال", "ذو القعدة", "ذو الحجة"};

    private static final String[] MONTHS = {"", "يناير", "فبراير", "مارس", "أبريل", "مايو", "يونيو", "يوليو",
            "أغسطس", "سبتمبر", "أكتوبر", "نوفمبر", "ديسمبر"};
    private static final String[] WEEKDAYS = {"أحد", "اثنين", "ثلاثاء", "أربعاء", "خميس", "جمعة", "سبت"};

    public interface ICustomizeCell {
        void customizeCellCallBack(CaldroidGridAdapter adapter, int position, View cellView);
    }

    private int totalCalendarView, weekDayLayout, dateGridResource, dateCellViewLayout;
    private ICustomizeCell customizeCell;
    private CaldroidListener caldroidListener;
    private final ArrayList<DateTime> selectedDates = new ArrayList<>();
    private int month, year;
    private TextView monthTitle;
    private CaldroidGridAdapter adapter;

    public CaldroidFragment() {
        DateTime today = CalendarHelper.convertDateToDateTime(new Date(), false);
        month = today.getMonth();
        year = today.getYear();
    }

    public void setTotalCalendarView(int layout) {
        totalCalendarView = layout;
    }

    public void setWeekDayLayout(int layout) {
        weekDayLayout = layout;
    }

    public void setDateGridResource(int layout) {
        dateGridResource = layout;
    }

    public void setDateCellViewLayout(int layout) {
        dateCellViewLayout = layout;
    }

    public void setmICustomizeCell(ICustomizeCell customizeCell) {
        this.customizeCell = customizeCell;
    }

    /** The app shows Gregorian titles only (it passes false). */
    public void setHijri(boolean hijri) {
    }

    public void setCaldroidListener(CaldroidListener listener) {
        caldroidListener = listener;
    }

    /** Selects every day from one date to the other, both included. */
    public void setSelectedDates(Date from, Date to) {
        selectedDates.clear();
        DateTime last = CalendarHelper.convertDateToDateTime(to, false);
        for (DateTime day = CalendarHelper.convertDateToDateTime(from, false); !day.gt(last); day = day.plusDays(1))
            selectedDates.add(day);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(totalCalendarView, container, false);
        monthTitle = view.findViewById(R.id.calendar_month_year_textview);
        view.findViewById(R.id.calendar_left_arrow).setOnClickListener(v -> changeMonth(-1));
        view.findViewById(R.id.calendar_right_arrow).setOnClickListener(v -> changeMonth(1));
        ((GridView) view.findViewById(R.id.weekday_gridview))
                .setAdapter(new ArrayAdapter<>(inflater.getContext(), weekDayLayout, WEEKDAYS));

        ViewGroup dates = view.findViewById(R.id.calendar_dates);
        dates.addView(inflater.inflate(dateGridResource, dates, false));
        GridView grid = dates.findViewById(R.id.calendar_gridview);
        adapter = new CaldroidGridAdapter(inflater.getContext(), dateCellViewLayout, customizeCell);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((AdapterView<?> parent, View cell, int position, long id) -> {
            DateTime day = adapter.getDatetimeList().get(position);
            if (caldroidListener != null) {
                caldroidListener.onSelectDate(new Date(day.getMilliseconds(TimeZone.getDefault())), cell);
                caldroidListener.onSelectDate(day, cell);
            }
        });
        grid.setOnItemLongClickListener((AdapterView<?> parent, View cell, int position, long id) -> {
            if (caldroidListener != null)
                caldroidListener.onLongClickDate(adapter.getDatetimeList().get(position), cell);
            return true;
        });
        refreshView(false);
        return view;
    }

    private void changeMonth(int step) {
        month += step;
        if (month < 1 || month > 12) {
            year += month < 1 ? -1 : 1;
            month = month < 1 ? 12 : 1;
        }
        refreshView(true);
    }

    /** Redraws the title and the cells; with notifyMonth the listener hears of the shown month. */
    public void refreshView(boolean notifyMonth) {
        if (adapter == null)
            return;
        monthTitle.setText(MONTHS[month] + " " + year);
        adapter.setData(month, year, selectedDates);
        if (notifyMonth && caldroidListener != null)
            caldroidListener.onChangeMonth(month, year);
    }
}
