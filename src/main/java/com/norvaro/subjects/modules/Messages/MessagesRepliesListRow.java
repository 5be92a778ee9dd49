/*
 * Displays one reply in the thread screen. The adapter calls `bindViews` with a `Messages` item,
 * which fills the sender name, the HTML-rendered text and the Hijri send date. Unlike the messages
 * list row, this row has no click handling.
 */
package com.norvaro.subjects.modules.Messages;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.norvaro.subjects.R;
import com.norvaro.subjects.app.Constants;
import com.norvaro.subjects.model.Messages;
import com.norvaro.subjects.recyclerview.ViewBinder;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class MessagesRepliesListRow extends LinearLayout implements ViewBinder<Object> {


    @ViewById(R.id.image)
    protected SelectableRoundedImageView image;

    @ViewById(R.id.progress)
    protected ProgressBar progress;



    @ViewById(R.id.name)
    protected TextView name;


    @ViewById(R.id.msg)
    protected TextView msg;

    @ViewById(R.id.date)
    protected TextView date;

    Context context;

    Messages messages;

    public MessagesRepliesListRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        Init();
    }

    public MessagesRepliesListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    /**
     * Registers no click listener, so tapping a reply does nothing.
     */
    private void Init() {

    }

    @Override
    public void bindViews(Object data, int position) {


        // `data` must be a `Messages` or null. Any other type throws here. On null the views keep
        // their previous content.
        messages = (Messages) data;

        if (messages != null) {


            name.setText(messages.getSenderName());

            // The reply text is parsed as HTML, so tags render as formatting.
            msg.setText(Html.fromHtml(messages.getMessageText()));

            // Set Hijri send date
            String send_date_text = Constants.GetDateString(messages.getSendDateHijri(),
                    "YYYY/MM/DD", true);

            // This row shows the Hijri date, while the messages list row formats the plain send
            // date.
            date.setText(send_date_text);

        }

    }

}
