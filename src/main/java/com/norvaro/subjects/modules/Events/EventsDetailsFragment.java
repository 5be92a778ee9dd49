/*
 * Fills the event details page from the event fragment argument: the title, the start and end
 * dates each with a label in front, and the description rendered in a WebView inside a
 * right-to-left page with grey text and no margin.
 */
package com.norvaro.subjects.modules.Events;

import android.graphics.Color;
import android.webkit.WebView;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.app.Constants;
import com.norvaro.subjects.model.Event;
import com.norvaro.subjects.modules.base.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * The event's title, its Hijri start and end dates and its description as HTML.
 */
@EFragment(R.layout.fragment_events_details)
public class EventsDetailsFragment extends BaseFragment {

    @FragmentArg
    protected Event event;

    @ViewById(R.id.title)
    protected TextView title;
    @ViewById(R.id.from_date)
    protected TextView from_date;
    @ViewById(R.id.to_date)
    protected TextView to_date;
    @ViewById(R.id.detailes)
    protected WebView detailes;

    @AfterViews
    protected void AfterViews() {
        // Without an event argument the views keep their layout defaults.
        if (event == null)
            return;
        title.setText(event.getEventTitle());
        from_date.setText("من: " + Constants.GetDateString(event.getStartDate(), "YYYY/MM/DD", true));
        to_date.setText("إلى: " + Constants.GetDateString(event.getEndDate(), "YYYY/MM/DD", true));
        // A transparent WebView lets the fragment background show around the HTML.
        detailes.setBackgroundColor(Color.TRANSPARENT);
        // Otherwise a null description would become the text null in the concatenated page.
        String description = event.getEventDescription() == null ? "" : event.getEventDescription();
        // The wrapper page supplies the direction, margin and text colour that the stored
        // description lacks, and the UTF-8 encoding keeps non-ASCII text readable.
        detailes.loadDataWithBaseURL(null, "<html dir=\"rtl\"><body style=\"margin:0;color:#616161\">"
                + description + "</body></html>", "text/html", "UTF-8", null);
    }
}
