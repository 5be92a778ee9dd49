/*
 * Shows a month calendar with event days marked and, below it, a list of the events on a tapped
 * day. On opening, and again on each month change, getEventsFromServer requests the events between
 * the first day of the previous month and the last day of the next month. AfterRequest runs after
 * success, an empty body or a failure alike. It resets the list, adds every day that each event
 * covers to eventHijriDates under a "year-month-day" key, and commits the single cached Caldroid
 * fragment. The cell customizer reads that map to mark event days, and a date tap reads it to fill
 * the list.
 */
package com.norvaro.subjects.modules.Events;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;
import com.roomorama.caldroid.CaldroidListener;
import com.norvaro.subjects.R;
import com.norvaro.subjects.Utils.SquareTextView;
import com.norvaro.subjects.api.RetrofitHelper;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.controller.EventsController;
import com.norvaro.subjects.model.Event;
import com.norvaro.subjects.model.EventsBaseModel;
import com.norvaro.subjects.modules.base.BaseActivity;
import com.norvaro.subjects.recyclerview.DataAdapter;

import hirondelle.date4j.DateTime;
import hirondelle.date4j.UmmAlQuraCalender;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_events)
public class EventsActivity extends BaseActivity {
    @ViewById(R.id.progress_layout)
    protected LinearLayout progress_layout;
    @ViewById(R.id.empty_view)
    protected TextView empty_view;
    private DateTime OldDateTimeSelect;
    DataAdapter adapter;
    @ViewById(R.id.recyclerview_events)
    RecyclerView recyclerview_events;
    @ViewById(R.id.status_bar)
    protected View status_bar;
    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    /**
     * Holds the last fetched events. A failed or empty response leaves the previous list in place,
     * and AfterRequest adds it again.
     */
    List<Event> mEvents;
    /**
     * Keyed by year, month and day joined with "-" and without zero padding, so month 3 day 7
     * gives a key ending "-3-7". Entries are only ever added, so days from months fetched earlier
     * stay in the map.
     */
    Map<String, List<Event>> eventHijriDates = new HashMap<>();
    private CaldroidFragment mCaldroidFragment;
    /**
     * The month number is used directly as the array index. A null month or one outside 1 to 12
     * gives an empty string.
     */
    private String getName(Integer month) {
        if (month != null && month <= 12 && month > 0) return CaldroidFragment.hijriMonthsName[month];
        else return "";
    }

    // Customize the calendar
    private CaldroidFragment.ICustomizeCell mICustomizeCell = new CaldroidFragment.ICustomizeCell() {
        @Override
        public void customizeCellCallBack(CaldroidGridAdapter pCaldroidGridAdapter, int position, View cellView) {
            if (cellView instanceof SquareTextView) {
                SquareTextView lSquareTextView = ((SquareTextView) cellView);
                lSquareTextView.setTextColor(Color.BLACK);
                lSquareTextView.setBackgroundResource(0);
                // The padding is saved here because setting a background drawable can replace a
                // view's padding. It is restored after the text is set.
                int topPadding = cellView.getPaddingTop();
                int leftPadding = cellView.getPaddingLeft();
                int bottomPadding = cellView.getPaddingBottom();
                int rightPadding = cellView.getPaddingRight();

                DateTime dateTime = pCaldroidGridAdapter.getDatetimeList().get(position);
                cellView.setBackgroundResource(R.drawable.cell_bg);

                String mColor = "#A7A7A7";

                if (pCaldroidGridAdapter.getSelectedDates() != null && pCaldroidGridAdapter.getSelectedDatesMap().containsKey(dateTime)) {
                    mColor = "#ffffff";
                    ((SquareTextView) cellView).setmType(SquareTextView.SELECTED_DATES);
                    ((SquareTextView) cellView).setHasCircle(true);
                } else if (dateTime.equals(pCaldroidGridAdapter.getToday())) {
                    mColor = "#E67AB0";
                    ((SquareTextView) cellView).setmType(SquareTextView.TODY);
                    ((SquareTextView) cellView).setHasCircle(true);
                } else if (eventHijriDates.get(dateTime.getYear() + "-" + dateTime.getMonth() + "-" + dateTime.getDay()) != null) {
                    ((SquareTextView) cellView).setmType(SquareTextView.EVENT);
                    ((SquareTextView) cellView).setHasCircle(true);
                } else if (dateTime.getWeekDay() == CaldroidFragment.FRIDAY) {
                    mColor = "#F0CBA9";
                    ((SquareTextView) cellView).setmType(SquareTextView.FRIDAY);
                    ((SquareTextView) cellView).setHasCircle(true);
                } else {
                    ((SquareTextView) cellView).setmType(SquareTextView.NORMAL);
                    ((SquareTextView) cellView).setHasCircle(false);
                }
                DateTime HdateTime = UmmAlQuraCalender.fromGtoHijri(dateTime.getYear(), dateTime.getMonth(), dateTime.getDay());
                // The grid also shows days from the neighbouring months, and these are the cells
                // that get the lighter colours.
                if (dateTime.getMonth() != pCaldroidGridAdapter.getMonth()) {
                    mColor = "#E4E4E4";
                    // Only cells already typed FRIDAY keep a circle here. Selected, today and
                    // event cells from another month keep their type but get the grey colour.
                    if (((SquareTextView) cellView).mType == SquareTextView.FRIDAY) {
                        mColor = "#F0CBA9";
                        ((SquareTextView) cellView).setmType(SquareTextView.FRIDAY_NOT_IN_MONTH);
                        ((SquareTextView) cellView).setHasCircle(true);
                    }
                    lSquareTextView.setTextColor(pCaldroidGridAdapter.getResources().getColor(R.color.caldroid_darker_gray_st2));

                }
                ((SquareTextView) cellView).setText(Html.fromHtml(dateTime.getDay() + "<br/><font size='" + 20 + "' color='" + mColor + "'><small>" + (HdateTime.getDay() != 1 ? HdateTime.getDay() : getName(HdateTime.getMonth())) + "</small></font>"));
                cellView.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
                cellView.invalidate();
            }
        }
    };

    @AfterViews
    protected void AfterViews() {
        status_bar.getLayoutParams().height = getStatusBarHeight();
        toolbar_title.setText("الفعاليات");

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added because getEventsFromServer expects a month
        // from 1 to 12.
        getEventsFromServer(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
    }

    /**
     * The superclass is not called, so nothing is saved into the bundle for this screen.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    private void getEventsFromServer(int Month, int Year) {
        progress_layout.setVisibility(View.VISIBLE);
        empty_view.setVisibility(View.GONE);
        // The range covers the previous and the next month as well, so event days in the grid's
        // neighbouring-month cells are marked too.
        String FiresDay = GetDayofMonth(Month, Year, true);
        String LastDay = GetDayofMonth(Month, Year, false);
        EventsController eventsController = RetrofitHelper.getRetrofit().create(EventsController.class);
        eventsController.GetEventsByMonth(FiresDay, LastDay).enqueue(new Callback<EventsBaseModel>() {
            @Override
            public void onResponse(Call<EventsBaseModel> call, Response<EventsBaseModel> response) {
                // A null body shows an error toast, but the calendar is still rebuilt from
                // whatever mEvents already holds.
                if (response.body() == null) {
                    MainApplication.Toast("حدث خطأ");
                    progress_layout.setVisibility(View.GONE);
                    empty_view.setVisibility(View.GONE);
                    AfterRequest();
                } else {
                    progress_layout.setVisibility(View.GONE);
                    mEvents = response.body().getEvents();
                    AfterRequest();
                }
            }

            @Override
            public void onFailure(Call<EventsBaseModel> call, Throwable t) {
                Log.d("onFailure", "onFailure : " + t.getMessage());
                progress_layout.setVisibility(View.GONE);
                empty_view.setVisibility(View.GONE);
                AfterRequest();
            }
        });


    }

    /**
     * For month 3 of year Y, the first day becomes day 1 of month 3, then moves back one month to
     * give "Y-02-01". The last day becomes month 4 with its maximum of 30 days, giving "Y-04-30".
     * For month 1, the add rolls back into December of Y-1.
     */
    private String GetDayofMonth(int month, int year, boolean ISFiresDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1); // today's 29th-31st would roll a shorter month over
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.YEAR, year);
        if (ISFiresDay) {
            calendar.add(Calendar.MONTH, -1); // < 0 is previous month
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            calendar.add(Calendar.MONTH, 1);
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        // The English locale keeps the digits ASCII for the request whatever the device locale is.
        // Unlike the map keys, this format pads the month and day to two digits.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", new Locale("en"));
        return format.format(calendar.getTime());
    }

    /**
     * Called after every request, so the list is replaced by a new adapter holding an empty list
     * until a day is tapped.
     */
    protected void initRecyclerview() {
        // use a linear layout manager
        recyclerview_events.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        /**
         * add set ItemAnimator to null;
         */
        recyclerview_events.setItemAnimator(null);
        recyclerview_events.setLayoutManager(linearLayoutManager);
        adapter = new DataAdapter(R.layout.row_events_view, new ArrayList<>(), recyclerview_events);
        recyclerview_events.setAdapter(adapter);
        recyclerview_events.setNestedScrollingEnabled(false);
    }

    /**
     * Replaces the adapter's items with the tapped day's events, or with an empty list when the
     * day has none.
     */
    private void updateEventView(DateTime date) {
        List<Event> events = eventHijriDates.get(date.getYear() + "-" + date.getMonth() + "-" + date.getDay());
        if (events != null && !events.isEmpty()) {
            adapter.setItems(events);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setItems(new ArrayList<>());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Expands each event into every day from its start to its end and adds the event to each day's
     * list in eventHijriDates. The contains check keeps an event from being listed twice when the
     * same events are processed again. An exception, for example from a missing date, is printed
     * and skips all the events that remain.
     */
    protected void AddEventsTOCalender() {
        try {
            if (mEvents != null) {
                for (Event event : mEvents) {
                    List<Date> dates = getDates(event.getStartDate(), event.getEndDate());
                    for (Date date : dates) {
                        // Each midnight produced by getDates is converted in the device's default
                        // time zone, so it maps back to the same calendar day for the key.
                        DateTime dt = DateTime.forInstant(date.getTime(), TimeZone.getDefault());
                        String key = dt.getYear() + "-" + dt.getMonth() + "-" + dt.getDay();
                        List<Event> events;
                        if (eventHijriDates.containsKey(key))
                            events = eventHijriDates.get(key);
                        else {
                            events = new LinkedList<>();
                            eventHijriDates.put(key, events);
                        }
                        if (!events.contains(event))
                            events.add(event);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the Caldroid fragment on the first call and returns the same instance afterwards. The
     * layouts, the cell customizer and the listener are therefore set up only once.
     */
    public CaldroidFragment get() {
        if (mCaldroidFragment == null) {
            mCaldroidFragment = new CaldroidFragment();
            mCaldroidFragment.setTotalCalendarView(R.layout.calendar_view_total);
            mCaldroidFragment.setWeekDayLayout(R.layout.weekday_layout);
            mCaldroidFragment.setDateGridResource(R.layout.date_grid_fragment_view);
            mCaldroidFragment.setDateCellViewLayout(R.layout.square_date_cellview);
            mCaldroidFragment.setmICustomizeCell(mICustomizeCell);
            mCaldroidFragment.setHijri(false);

            final CaldroidListener listener = new CaldroidListener() {

                @Override
                public void onSelectDate(Date date, View view) {
                    // Marks the tapped date as a one-day selection and redraws the cells, so the
                    // customizer paints it as selected.
                    mCaldroidFragment.setSelectedDates(date, date);
                    mCaldroidFragment.refreshView(false);
                }

                @Override
                public void onSelectDate(DateTime date, View view) {
                    updateEventView(date);
                }

                @Override
                public void onLongClickDate(DateTime date, View view) {

                }

                @Override
                public void onChangeMonth(int month, int year) {
                    super.onChangeMonth(month, year);
                    // Each month change fetches a new range and rebuilds the list and the calendar
                    // through AfterRequest.
                    getEventsFromServer(month, year);
                }
            };


            mCaldroidFragment.setCaldroidListener(listener);

        }

        return mCaldroidFragment;
    }

    protected void AfterRequest() {
        progress_layout.setBackgroundColor(getResources().getColor(R.color.progress_color));
        initRecyclerview();
        this.AddEventsTOCalender();
        get().refreshView(false);
        // The same cached fragment is committed again after each request, also when the answer
        // arrives after the screen has stopped.
        getSupportFragmentManager().beginTransaction().replace(R.id.calender, get()).commitAllowingStateLoss();
    }

    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    /**
     * Both ends are inclusive: the steps start at midnight of the first day, so the last day
     * counts whatever its time of day. An end before the start's day gives an empty list.
     */
    private static List<Date> getDates(Date date1, Date date2) {
        ArrayList<Date> dates = new ArrayList<>();
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        cal1.set(Calendar.HOUR_OF_DAY, 0);
        cal1.set(Calendar.MINUTE, 0);
        cal1.set(Calendar.SECOND, 0);
        cal1.set(Calendar.MILLISECOND, 0);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        // For example, a start on day 3 at 18:00 is moved back to day 3 at 00:00. With an end on
        // day 5 at 09:00, the loop adds days 3, 4 and 5, because day 5 at 00:00 is not after the
        // end.
        while (!cal1.after(cal2)) {
            dates.add(cal1.getTime());
            cal1.add(Calendar.DATE, 1);
        }
        return dates;
    }
    /**
     * Registering a click listener makes the progress overlay clickable, so taps on it are used up
     * there and don't reach the views underneath.
     */
    @Click(R.id.progress_layout)
    protected void progress_layout() {

    }
}
