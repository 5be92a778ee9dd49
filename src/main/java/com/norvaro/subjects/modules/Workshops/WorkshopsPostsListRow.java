/*
 * Binds one WorkshopsPosts item to a row showing its HTML subject, author, formatted date and
 * attachment count. When the row is clicked, it opens the details screen for that post.
 */
package com.norvaro.subjects.modules.Workshops;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.app.Constants;
import com.norvaro.subjects.model.WorkshopsPosts;
import com.norvaro.subjects.recyclerview.ViewBinder;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

/**
 * One post of a workshop: subject, author, date and how many files it carries. A click opens the
 * post.
 */
@EView
public class WorkshopsPostsListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {

    @ViewById(R.id.subject)
    protected TextView subject;

    @ViewById(R.id.user_name)
    protected TextView user_name;

    @ViewById(R.id.post_time)
    protected TextView post_time;

    @ViewById(R.id.post_attachment_count)
    protected TextView post_attachment_count;

    WorkshopsPosts workshopsPosts;

    public WorkshopsPostsListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The whole row is the click target.
        setOnClickListener(this);
    }

    @Override
    public void bindViews(Object obj, int position) {
        workshopsPosts = (WorkshopsPosts) obj;
        if (workshopsPosts != null) {
            // Html.fromHtml renders the subject's markup as styled text instead of showing raw
            // tags.
            subject.setText(Html.fromHtml(workshopsPosts.getPostSubject()));
            user_name.setText(workshopsPosts.getCreatedByName());
            post_time.setText(Constants.GetDateString(workshopsPosts.getPostDate(), "YYYY/MM/DD", true));
            // A post whose attachment list is null counts as 0, so the label never fails.
            int count = workshopsPosts.getAttachments() == null ? 0 : workshopsPosts.getAttachments().size();
            post_attachment_count.setText("المرفقات : " + count);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks before a post is bound do nothing. The AndroidAnnotations intent builder passes
        // the post object to the details activity as an extra.
        if (workshopsPosts != null)
            WorkshopsPostDetailsActivity_.intent(getContext()).workshopsPosts(workshopsPosts).start();
    }
}
