/*
 * Binds an event to a list row that shows its title and one line with its start and end dates. A
 * tap opens the event details screen with that event. bindViews stores the event that onClick
 * later passes on.
 */
package com.norvaro.subjects.modules.Events;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.app.Constants;
import com.norvaro.subjects.model.Event;
import com.norvaro.subjects.recyclerview.ViewBinder;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

/**
 * Row for one event of the chosen day: its title and Hijri dates. Clicking it opens the event.
 */
@EView
public class EventsListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {

    /**
     * Item from the last bind, read by onClick.
     */
    Event event;

    @ViewById(R.id.title)
    protected TextView title;

    @ViewById(R.id.date)
    protected TextView date;

    public EventsListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The whole row is the click target.
        setOnClickListener(this);
    }

    @Override
    public void bindViews(Object obj, int position) {
        event = (Event) obj;
        if (event != null) {
            title.setText(event.getEventTitle());
            // Both dates use the same formatter call and are joined into one line with the from
            // and to words.
            date.setText("من " + Constants.GetDateString(event.getStartDate(), "YYYY/MM/DD", true)
                    + " إلى " + Constants.GetDateString(event.getEndDate(), "YYYY/MM/DD", true));
        }
    }

    @Override
    public void onClick(View v) {
        EventsDetailsActivity_.intent(getContext()).event(event).start();
    }
}
