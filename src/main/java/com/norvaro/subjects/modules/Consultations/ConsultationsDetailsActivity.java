/*
 * Shows a consultation passed in as an intent extra: its subject, formatted creation date and
 * HTML-rendered details, followed by one inflated row per consultant reply. Everything is built
 * once in AfterViews. When there are no replies, the no_replies text is shown instead of rows.
 */
package com.norvaro.subjects.modules.Consultations;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.app.Constants;
import com.norvaro.subjects.model.ConsultationReply;
import com.norvaro.subjects.model.Consultations;
import com.norvaro.subjects.modules.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * One consultation request: subject, date, details and the consultants' replies.
 */
@EActivity(R.layout.activity_consultations_details)
public class ConsultationsDetailsActivity extends BaseActivity {

    @ViewById(R.id.status_bar)
    protected View status_bar;

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    @ViewById(R.id.title)
    protected TextView title;

    @ViewById(R.id.date_text)
    protected TextView date_text;

    @ViewById(R.id.detailes)
    protected TextView detailes;

    @ViewById(R.id.replies_layout)
    protected LinearLayout replies_layout;

    @ViewById(R.id.no_replies)
    protected TextView no_replies;

    /**
     * Supplied by the launching intent. AfterViews reads it without a null check, so the screen
     * needs this extra to start.
     */
    @Extra
    protected Consultations consultations;

    @AfterViews
    protected void AfterViews() {
        status_bar.getLayoutParams().height = getStatusBarHeight();
        toolbar_title.setText("تفاصيل الاستشارة");

        title.setText(consultations.getRequestSubject());
        date_text.setText(Constants.GetDateString(consultations.getCreatedDate(), "YYYY/MM/DD", true));
        // The details are stored as HTML, so Html.fromHtml turns the tags into styled text instead
        // of showing them literally.
        detailes.setText(Html.fromHtml(consultations.getRequestDetails()));

        // A null list and an empty list both count as no replies; for example an empty list gives
        // replied false, shows no_replies and adds no rows.
        boolean replied = consultations.getConsultationReply() != null && !consultations.getConsultationReply().isEmpty();
        no_replies.setVisibility(replied ? View.GONE : View.VISIBLE);
        if (replied) {
            for (ConsultationReply reply : consultations.getConsultationReply()) {
                // Inflating with the container as parent and attachToRoot false gives the row
                // layout params suited to replies_layout; addView below attaches it.
                View row = LayoutInflater.from(this).inflate(R.layout.row_consultation_reply, replies_layout, false);
                ((TextView) row.findViewById(R.id.name)).setText("المستشار :" + reply.getFullName());
                ((TextView) row.findViewById(R.id.msg)).setText(Html.fromHtml(reply.getReplyText()));
                ((TextView) row.findViewById(R.id.date)).setText(
                        Constants.GetDateString(reply.getReplyDate(), "YYYY/MM/DD", true));
                // Rows are appended in the order of getConsultationReply, so replies appear in the
                // order the model holds them.
                replies_layout.addView(row);
            }
        }
    }

    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        super.onBackPressed();
    }
}
