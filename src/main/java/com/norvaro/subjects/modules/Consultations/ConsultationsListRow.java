/*
 * Renders one consultation as a list row and opens its details when tapped. bindViews, the
 * ViewBinder callback, fills in the title, the HTML-rendered details, the creation date, a status
 * badge and the consultant's name. It keeps the bound item so that onClick can hand it to
 * ConsultationsDetailsActivity_.
 */
package com.norvaro.subjects.modules.Consultations;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.app.Constants;
import com.norvaro.subjects.model.Consultations;
import com.norvaro.subjects.recyclerview.ViewBinder;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class ConsultationsListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {
    Context context;

    @ViewById(R.id.title)
    protected TextView title;
    @ViewById(R.id.detailes)
    protected TextView detailes;
    @ViewById(R.id.date_text)
    protected TextView date_text;
    @ViewById(R.id.status_type)
    protected TextView status_type;
    @ViewById(R.id.user_name)
    protected TextView user_name;
    Consultations consultations;

    public ConsultationsListRow(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        Init();
    }

    public ConsultationsListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    /**
     * Both constructors call this, so every row is its own click listener however it is built.
     */
    private void Init() {
        setOnClickListener(this);
    }


    @Override
    public void bindViews(Object ModelObj, int position) {
        // The cast throws ClassCastException for any other model type; a null item leaves the row
        // showing whatever was bound before.
        consultations = (Consultations) ModelObj;

        if (consultations != null) {

            // Replied items get the st2 label, drawable and text colour, and open ones get st1;
            // both branches set all three, so a reused row does not keep the previous item's
            // style.
            if(consultations.isReplyStatus()){
                status_type.setText("تم الرد");
                status_type.setBackgroundResource(R.drawable.consultations_btn_bg_st2);
                status_type.setTextColor(getResources().getColor(R.color.consultations_btn_bg_st2));
            } else {
                status_type.setText("فعالة");
                status_type.setBackgroundResource(R.drawable.consultations_btn_bg_st1);
                status_type.setTextColor(getResources().getColor(R.color.consultations_btn_bg_st1));
            }

            title.setText(consultations.getRequestSubject() );
            detailes.setText(Html.fromHtml(consultations.getRequestDetails()));


            // Only the first reply's author is shown; with no replies the name view is set to GONE
            // and takes no space.
            if(consultations.getConsultationReply() != null && !consultations.getConsultationReply().isEmpty()){
                user_name.setVisibility(VISIBLE);
                user_name.setText( "المستشار :"+consultations.getConsultationReply().get(0).getFullName());
            } else {
                user_name.setVisibility(GONE);
            }

            String from_date_text = Constants.GetDateString(
                    consultations.getCreatedDate(),
                    "YYYY/MM/DD", true
            );

            date_text.setText(from_date_text);

        }

    }

    @Override
    public void onClick(View v) {
        // Before the first bindViews call, consultations is still null, and that null is what the
        // details screen receives.
        ConsultationsDetailsActivity_.intent(getContext())
                .consultations(consultations)
                .start();
    }
}
