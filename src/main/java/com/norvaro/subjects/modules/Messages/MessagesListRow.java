/*
 * Displays one row of the messages list. The adapter calls `bindViews` with a `Messages` item,
 * which fills the sender name, HTML text, read marker and date. The row keeps that item, so a tap
 * on anywhere in the row opens `MessageRepliesListActivity` with it as the extra.
 */
package com.norvaro.subjects.modules.Messages;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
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
public class MessagesListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {


    @ViewById(R.id.image)
    protected SelectableRoundedImageView image;

    @ViewById(R.id.progress)
    protected ProgressBar progress;

    @ViewById(R.id.read_icon)
    protected ImageView read_icon;

    @ViewById(R.id.name)
    protected TextView name;


    @ViewById(R.id.stage)
    protected TextView stage;


    @ViewById(R.id.brief)
    protected TextView brief;

    @ViewById(R.id.news_date)
    protected TextView news_date;



    Context context;

    /**
     * The item bound most recently. When the row is reused and bound again, this is replaced, so a
     * click always opens the item currently shown.
     */
    Messages messages;

    public MessagesListRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        Init();
    }

    public MessagesListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    private void Init() {


        // The whole row is the click target, not any single child view.
        setOnClickListener(this);

    }

    @Override
    public void bindViews(Object data, int position) {


        // `data` must be a `Messages` or null. Any other type throws here. When it is null the
        // views keep their old content.
        messages = (Messages) data;

        if (messages != null) {


            // Item is read or not
            read_icon.setVisibility(messages.isRead()? View.GONE : View.VISIBLE);

            name.setText(messages.getSenderName());

            // The message text is parsed as HTML, so tags in it render as formatting instead of
            // showing as text.
            brief.setText(Html.fromHtml(messages.getMessageText()));


            // The stage line is hidden on every bind.
            stage.setVisibility(View.GONE);


            // Set send date
            String send_date_text = Constants.GetDateString(messages.getSendDate(),
                    "YYYY/MM/DD", true);

            // The date text comes from `Constants.GetDateString`, using the send date and the
            // pattern shown.
            news_date.setText(send_date_text);

        }

    }

    @Override
    public void onClick(View v) {
        // Passes the bound item as the `messages` extra, which gives the replies screen its thread
        // id and title.
        MessageRepliesListActivity_.intent(getContext()).messages(messages).start();

    }
}
