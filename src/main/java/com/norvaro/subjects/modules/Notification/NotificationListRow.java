/*
 * List row for one notification: bindViews casts the adapter's item to Notification, shows its
 * text parsed as HTML and shows a date built by Constants.GetDateString, and the row registers
 * itself as its own click listener.
 */
package com.norvaro.subjects.modules.Notification;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.app.Constants;
import com.norvaro.subjects.model.Notification;
import com.norvaro.subjects.recyclerview.ViewBinder;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class NotificationListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {

    /**
     * Item bound last; the row is reused for other items, so each bindViews call replaces it.
     */
    Notification notification;

    @ViewById(R.id.title)
    protected TextView title;

    @ViewById(R.id.post_time)
    protected TextView post_time;

    Context context;
    public NotificationListRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        this.context = context;
        // Both constructors register the row as its own click listener, whichever one inflation
        // uses.
        Init();
    }

    public NotificationListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    private void Init() {
        setOnClickListener(this);
    }

    @Override
    public void bindViews(Object obj, int position) {
        // The cast throws ClassCastException if the adapter holds any other type, and a null item
        // leaves the texts of the previous binding in place.
        notification = (Notification) obj;
        if (notification != null) {

            // getAbout is parsed as HTML, so tags in it are shown as styling rather than as
            // literal text.
            title.setText(Html.fromHtml(notification.getAbout()));
            String Date=Constants.GetDateString(notification.getNotificationDateTime(),"YYYY/MM/DD",true);
            post_time.setText(Date);
        }
    }

    @Override
    public void onClick(View v) {

    }


}
