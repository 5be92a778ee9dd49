/*
 * Robolectric tests that drive the events calendar screen against the seeded test server. open()
 * builds the activity and waits for the 42-cell grid; cell() maps a LocalDate to its grid child
 * through the adapter's date list; choose() clicks that child and drains the main looper; listed()
 * reads the titles bound to the events list. Together they check cell types, Hijri labels, which
 * events a chosen day lists, month navigation, delivery while the screen is stopped, the details
 * screen and the server-down fallback. MONTH is computed from the run date, so the days under test
 * move with it.
 */
package com.norvaro.subjects.modules.Events;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import com.norvaro.subjects.R;
import com.norvaro.subjects.ServerTest;
import com.norvaro.subjects.Utils.SquareTextView;
import com.norvaro.subjects.model.Event;
import com.norvaro.subjects.recyclerview.DataAdapter;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import hirondelle.date4j.DateTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class EventsTest extends ServerTest {

    /** Seeded days: the multi-day scouts meeting and a one-day contest start on the 12th of this month. */
    private static final LocalDate MONTH = LocalDate.now().withDayOfMonth(1);

    /**
     * The grid fills after setup returns, so this waits for the fragment view and all 42 cells
     * (six weeks of seven days) before any day is looked up.
     */
    private EventsActivity_ open() {
        EventsActivity_ activity = Robolectric.buildActivity(EventsActivity_.class,
                EventsActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
        waitUntil(() -> activity.get().getView() != null && grid(activity).getChildCount() == 42);
        return activity;
    }

    private static GridView grid(EventsActivity activity) {
        return activity.findViewById(R.id.calendar_gridview);
    }

    /**
     * The position comes from the adapter's date list, not the day number, because the grid starts
     * with trailing days of the previous month; a day not shown gives index -1, and getChildAt(-1)
     * yields null.
     */
    private static SquareTextView cell(EventsActivity activity, LocalDate day) {
        CaldroidGridAdapter adapter = (CaldroidGridAdapter) grid(activity).getAdapter();
        int position = adapter.getDatetimeList().indexOf(DateTime.forDateOnly(day.getYear(), day.getMonthValue(), day.getDayOfMonth()));
        return (SquareTextView) grid(activity).getChildAt(position);
    }

    /**
     * The item click goes to the cell's own child index with id 0, and the looper is idled so the
     * posted selection and the list refresh finish before the caller asserts.
     */
    private static void choose(EventsActivity activity, LocalDate day) {
        SquareTextView cell = cell(activity, day);
        grid(activity).performItemClick(cell, grid(activity).indexOfChild(cell), 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Titles come from the adapter's item list, not from bound rows, so they are complete even for
     * rows not laid out.
     */
    private static List<String> listed(EventsActivity activity) {
        List<String> titles = new ArrayList<>();
        for (Object event : ((DataAdapter) activity.recyclerview_events.getAdapter()).getItem())
            titles.add(((Event) event).getEventTitle());
        return titles;
    }

    @Test
    public void calendarShowsTheMonthWithHijriDaysAndMarksEventDays() {
        EventsActivity_ activity = open();
        // Today's cell is typed TODY instead of EVENT, so the 13th is used unless today is the
        // 13th, in which case the 12th is used; both lie inside the meeting's span.
        LocalDate eventDay = MONTH.withDayOfMonth(LocalDate.now().getDayOfMonth() == 13 ? 12 : 13);
        SquareTextView cell = cell(activity, eventDay);
        assertEquals(SquareTextView.EVENT, cell.mType);
        HijrahDate hijri = HijrahDate.from(eventDay);
        int hijriDay = hijri.get(ChronoField.DAY_OF_MONTH);
        // Expected label: the Gregorian day, a newline, then the Hijri day number, or the Hijri
        // month name when that day is the 1st of the Hijri month.
        assertEquals(eventDay.getDayOfMonth() + "\n" + (hijriDay == 1
                ? CaldroidFragment.hijriMonthsName[hijri.get(ChronoField.MONTH_OF_YEAR)] : hijriDay), cell.getText().toString());
        assertEquals(SquareTextView.TODY, cell(activity, LocalDate.now()).mType);

        LocalDate quiet = MONTH.withDayOfMonth(1);
        // Walks forward from the 1st to the first Friday that is not today and not day 5, 12 to 14
        // or 24, so the chosen cell is expected to be typed only by its weekday; if the 1st is a
        // Wednesday and nothing is excluded, the 3rd is chosen.
        while (quiet.getDayOfWeek() != java.time.DayOfWeek.FRIDAY || quiet.equals(LocalDate.now()) || quiet.getDayOfMonth() == 5
                || quiet.getDayOfMonth() >= 12 && quiet.getDayOfMonth() <= 14 || quiet.getDayOfMonth() == 24)
            quiet = quiet.plusDays(1);
        assertEquals(SquareTextView.FRIDAY, cell(activity, quiet).mType);
    }

    @Test
    public void choosingAnEventDayListsItsEventsAndAnEmptyDayNone() {
        EventsActivity_ activity = open();
        // The 12th holds both the meeting and the one-day contest, so two titles are listed.
        choose(activity, MONTH.withDayOfMonth(12));
        assertEquals(2, listed(activity).size());
        assertTrue(listed(activity).contains("الملتقى الكشفي"));
        assertEquals(SquareTextView.SELECTED_DATES, cell(activity, MONTH.withDayOfMonth(12)).mType);

        // On the 14th only the meeting remains, showing a multi-day event is listed on its last
        // day.
        choose(activity, MONTH.withDayOfMonth(14));
        assertEquals(1, listed(activity).size());
        assertEquals("الملتقى الكشفي", listed(activity).get(0));

        choose(activity, MONTH.withDayOfMonth(20));
        assertTrue(listed(activity).isEmpty());
    }

    @Test
    public void anEventEndingEarlierInTheDayThanItStartedIsListedOnItsLastDay() {
        // The server's stored event is rewritten before the screen opens, so the first request
        // already sees the 18:00 start; the cast relies on each listed entry being a JSON object.
        for (JsonNode event : server.list("events"))
            if (event.path("EventTitle").asText().equals("الملتقى الكشفي"))
                ((ObjectNode) event).put("StartDate", MONTH.withDayOfMonth(12) + "T18:00:00");
        EventsActivity_ activity = open();
        choose(activity, MONTH.withDayOfMonth(14));
        // Comparing with a one-element list checks both that the meeting is listed and that
        // nothing else is.
        assertEquals(Collections.singletonList("الملتقى الكشفي"), listed(activity));
    }

    @Test
    public void nextArrowShowsTheNextMonthAndFetchesItsWindow() {
        EventsActivity_ activity = open();
        LocalDate later = MONTH.plusMonths(2).withDayOfMonth(3);
        // The key has no zero padding, so month 3 day 3 is written "-3-3", matching how
        // eventHijriDates is checked here.
        String key = later.getYear() + "-" + later.getMonthValue() + "-" + later.getDayOfMonth();
        // Two months ahead is not loaded yet, so a later appearance of the key proves the arrow
        // triggered a fetch.
        assertFalse(activity.eventHijriDates.containsKey(key));

        activity.findViewById(R.id.calendar_right_arrow).performClick();
        // Waiting for the progress layout to hide as well as the key ensures the grid is redrawn
        // after the data arrives.
        waitUntil(() -> activity.eventHijriDates.containsKey(key) && activity.progress_layout.getVisibility() == View.GONE);
        assertEquals(SquareTextView.EVENT, cell(activity, MONTH.plusMonths(1).withDayOfMonth(9)).mType);
        assertEquals(SquareTextView.EVENT, cell(activity, later).mType);
    }

    @Test
    public void aMonthAnsweredWhileTheScreenIsStoppedShowsOnReturn() {
        ActivityController<EventsActivity_> screen = Robolectric.buildActivity(EventsActivity_.class,
                EventsActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup();
        EventsActivity_ activity = screen.get();
        waitUntil(() -> activity.get().getView() != null && grid(activity).getChildCount() == 42);
        LocalDate later = MONTH.plusMonths(2).withDayOfMonth(3);
        // The click and the pause/stop run while this thread holds the server object's monitor, so
        // any server code that synchronizes on it cannot answer until the screen is already
        // stopped.
        synchronized (server) {
            activity.findViewById(R.id.calendar_right_arrow).performClick();
            screen.pause().stop();
        }
        // The reply is handled while the activity is stopped; resuming and idling must then show
        // its event days.
        waitUntil(() -> activity.progress_layout.getVisibility() == View.GONE);
        screen.start().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(SquareTextView.EVENT, cell(activity, later).mType);
    }

    @Test
    public void eventRowOpensItsDetailsWithAllThreeTabs() {
        EventsActivity_ activity = open();
        // The 13th lists only the meeting, giving exactly one row to click.
        choose(activity, MONTH.withDayOfMonth(13));
        waitUntil(() -> activity.recyclerview_events.getChildCount() == 1);
        activity.recyclerview_events.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Event event = (Event) intent.getSerializableExtra("event");
        assertEquals("الملتقى الكشفي", event.getEventTitle());

        // The details screen is built from the very intent the row started, so the "event" extra
        // is what it reads.
        EventsDetailsActivity_ details = Robolectric.buildActivity(EventsDetailsActivity_.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(3, details.tabLayout.getTabCount());
        // The details screen opens on the third tab, index 2.
        assertEquals(2, details.viewPager.getCurrentItem());

        // instantiateItem returns the pager's fragment at that position, letting the test read its
        // views directly.
        EventsDetailsFragment text = (EventsDetailsFragment) details.mAdapter.instantiateItem(details.viewPager, 2);
        assertEquals("الملتقى الكشفي", text.title.getText().toString());
        // Both labels use the zero-padded Hijri form from hijri(), for the meeting's first and
        // last days.
        assertEquals("من: " + hijri(MONTH.withDayOfMonth(12)), text.from_date.getText().toString());
        assertEquals("إلى: " + hijri(MONTH.withDayOfMonth(14)), text.to_date.getText().toString());
        // The body is loaded as HTML into a WebView, so the bold markup must survive intact.
        assertTrue(shadowOf(text.detailes).getLastLoadDataWithBaseURL().data.contains("<b>مخيمات</b>"));

        EventsImageFragment images = (EventsImageFragment) details.mAdapter.instantiateItem(details.viewPager, 0);
        assertEquals(3 + 1, images.images.getChildCount());

        // Switching to tab 1 adds the map fragment, whose view in this setup is a TextView holding
        // the event's coordinates.
        details.switchContent(1);
        View map = details.getFragmentManager().findFragmentById(R.id.map).getView();
        assertNotNull(map);
        assertTrue(((TextView) map).getText().toString().contains("21.4858,39.1925"));
    }

    @Test
    public void calendarStillShowsWithoutEventsWhenTheServerIsDown() {
        // The server is down before opening, so the grid still reaches 42 cells but no event dates
        // arrive.
        serverDown();
        EventsActivity_ activity = open();
        assertTrue(activity.eventHijriDates.isEmpty());
        int day = LocalDate.now().getDayOfMonth() == 13 ? 12 : 13;
        assertNotEquals(SquareTextView.EVENT, cell(activity, MONTH.withDayOfMonth(day)).mType);
    }

    /**
     * Formats as year/month/day with zero padding, so Hijri month 3 day 5 become "03" and "05".
     */
    private static String hijri(LocalDate day) {
        HijrahDate date = HijrahDate.from(day);
        return String.format("%04d/%02d/%02d", date.get(ChronoField.YEAR), date.get(ChronoField.MONTH_OF_YEAR),
                date.get(ChronoField.DAY_OF_MONTH));
    }
}
