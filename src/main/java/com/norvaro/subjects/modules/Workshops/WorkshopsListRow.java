/*
 * A list row that binds one workshop, opens its details screen on tap and offers registration from
 * its status label. bindViews stores the workshop in a field, which onClick and status_type then
 * read, so both act on the last item bound. Registration follows the same flow as the details
 * fragment. It shows a blocking dialog and makes a Retrofit call; on success it sets the flag and
 * restyles the label.
 */
package com.norvaro.subjects.modules.Workshops;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.api.RetrofitHelper;
import com.norvaro.subjects.app.Constants;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.controller.WorkshopsController;
import com.norvaro.subjects.model.PostBaseModel;
import com.norvaro.subjects.model.Workshops;
import com.norvaro.subjects.recyclerview.ViewBinder;

import me.grantland.widget.AutofitTextView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The view fields are assigned and the status label's click is wired by the subclass
 * WorkshopsListRow_ after inflation.
 */
@EView
public class WorkshopsListRow extends LinearLayout implements ViewBinder<Object>,View.OnClickListener {

    @ViewById(R.id.status_type)
    protected TextView status_type;

    @ViewById(R.id.type)
    protected TextView type;

    @ViewById(R.id.trainer_name)
    protected TextView trainer_name;

    @ViewById(R.id.title)
    protected TextView title;

    @ViewById(R.id.from_date)
    protected AutofitTextView from_date;

    @ViewById(R.id.to_date)
    protected AutofitTextView to_date;

    ProgressDialog pDialog;
    /**
     * Last item bound. It is passed to the details screen on tap, and the success callback changes
     * its flag.
     */
    Workshops workshops;
    Context context;

    /**
     * Both constructors keep the context and make the row listen to its own clicks.
     */
    public WorkshopsListRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        Init();
    }

    public WorkshopsListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    private void Init(){
        setOnClickListener(this);
    }

    @Override
    public void bindViews(Object obj, int position) {
        // The cast throws for any object that is not a Workshops. A null leaves the views showing
        // whatever was bound before.
        workshops = (Workshops)obj;
        if(workshops != null){

            if (!workshops.isUserRegistered()) {
                status_type.setText("تسجيل");
                status_type.setBackgroundResource(R.drawable.workshops_btn_bg_st1);
                status_type.setTextColor(getResources().getColor(R.color.workshops_btn_bg_st1));
            } else {
                status_type.setText("تم التسجيل");
                status_type.setBackgroundResource(R.drawable.workshops_btn_bg_st3);
                status_type.setTextColor(getResources().getColor(R.color.workshops_btn_bg_st3));
            }

            type.setText("النوع : " + workshops.getWorkshopTypeName());
            // A null location is replaced with an empty string, so the label does not end in
            // "null"; the type name has no such guard.
            trainer_name.setText("مكان الورشة : " + (workshops.getLocation() == null ? "" : workshops.getLocation()));
            title.setText(workshops.getTitle());

            String from_date_text = Constants.GetDateString(workshops.getStartDate(),"YYYY/MM/DD",true);
            from_date.setText(from_date_text);

            String to_date_text = Constants.GetDateString(workshops.getEndDate(),"YYYY/MM/DD",true);
            to_date.setText(to_date_text);
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the details activity with the current workshop as an extra, even when nothing has
        // been bound.
        WorkshopsDetailsActivity_.intent(getContext()).workshops(workshops).start();
    }

    /**
     * Tapping the status label is handled here rather than by the row's onClick, so it registers
     * instead of opening details.
     */
    @Click(R.id.status_type)
    protected void status_type(){
        if(workshops != null) {
            
            if (workshops.isUserRegistered()) {
                MainApplication.Toast("تم التسجيل مسبقا", 3);
            } else {
                pDialog = new ProgressDialog(getContext());
                pDialog.setMessage("يرجى الانتظار ");
                pDialog.setCancelable(false);
                pDialog.setIndeterminate(false);
                pDialog.show();

                WorkshopsController apiService = RetrofitHelper.getRetrofit().create(WorkshopsController.class);
                Call<PostBaseModel> call = apiService.Register(MainApplication.sMyPrefs.UserLoginID().get(), workshops.getWorkshopId());
                call.enqueue(new Callback<PostBaseModel>() {
                    @Override
                    public void onResponse(Call<PostBaseModel> call, Response<PostBaseModel> response) {
                        if (pDialog != null)
                            pDialog.dismiss();

                        if (response.body() == null) {
                            MainApplication.Toast("حدث خطأ");
                        } else if (response.body().getResponse() != null) {
                            if (!response.body().getResponse().getStatus()) {
                                if (!TextUtils.isEmpty(response.body().getResponse().getMessage()))
                                    MainApplication.Toast(response.body().getResponse().getMessage());
                            } else {
                                MainApplication.Toast("تم التسجيل بنجاح", 2);

                                // The flag lives on the bound object, so rebinding the same item
                                // later shows the registered state.
                                workshops.setUserRegistered(true);

                                status_type.setText("تم التسجيل");
                                status_type.setBackgroundResource(R.drawable.workshops_btn_bg_st3);
                                status_type.setTextColor(getResources().getColor(R.color.workshops_btn_bg_st3));
                            }
                        } else {
                            MainApplication.Toast("حدث خطأ");
                        }
                    }

                    @Override
                    public void onFailure(Call<PostBaseModel> call, Throwable t) {
                        if (pDialog != null)
                            pDialog.dismiss();
                        Log.d("TAG", "onFailure : " + t.getMessage());
                        MainApplication.Toast("حدث خطأ");
                    }
                });
            }
        }
    }
}
