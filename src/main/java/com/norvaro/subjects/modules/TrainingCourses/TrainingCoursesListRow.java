/*
 * Displays one training course as a list row and handles two kinds of tap. bindViews stores the
 * course in trainingCourses and fills the status badge, type, trainer, title and start/end dates.
 * Tapping the row opens the details activity with that course. Tapping the badge sends a
 * registration request, but only when the course's registration status is 0. On success the
 * course's status becomes 3 and the badge is redrawn with the same text and style that bindViews
 * uses for 3.
 */
package com.norvaro.subjects.modules.TrainingCourses;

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
import com.norvaro.subjects.controller.TrainingCoursesController;
import com.norvaro.subjects.model.PostBaseModel;
import com.norvaro.subjects.model.TrainingCourses;
import com.norvaro.subjects.recyclerview.ViewBinder;

import me.grantland.widget.AutofitTextView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EView
public class TrainingCoursesListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener {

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


    TrainingCourses trainingCourses;
    Context context;
    ProgressDialog pDialog;




    /**
     * Both constructors keep the context and make the whole row its own click listener through
     * Init.
     */
    public TrainingCoursesListRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;


        Init();

    }

    public TrainingCoursesListRow(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        Init();

    }

    private void Init() {
        setOnClickListener(this);
    }


    @Override
    public void bindViews(Object obj, int position) {


        // The object is cast unconditionally; a null item leaves all views as they were but still
        // clears trainingCourses.
        trainingCourses = (TrainingCourses) obj;
        if (trainingCourses != null) {

            // Each of statuses 1, 2 and 3 gets its own label plus a matching drawable and color
            // resource.
            if (trainingCourses.getRegistrationStatus() == 1) {
                status_type.setText("تم التسجيل");
                status_type.setBackgroundResource(R.drawable.workshops_btn_bg_st3);
                status_type.setTextColor(getResources().getColor(R.color.workshops_btn_bg_st3));

            } else if (trainingCourses.getRegistrationStatus() == 2) {
                status_type.setText("تم رفض التسجيل");
                status_type.setBackgroundResource(R.drawable.workshops_btn_bg_st4);
                status_type.setTextColor(getResources().getColor(R.color.workshops_btn_bg_st4));

            } else if (trainingCourses.getRegistrationStatus() == 3) {
                status_type.setText("بانتظار الموافقة");
                status_type.setBackgroundResource(R.drawable.workshops_btn_bg_st2);
                status_type.setTextColor(getResources().getColor(R.color.workshops_btn_bg_st2));

            } else {
                status_type.setText("تسجيل");
                status_type.setBackgroundResource(R.drawable.workshops_btn_bg_st1);
                status_type.setTextColor(getResources().getColor(R.color.workshops_btn_bg_st1));


            }


            type.setText("النوع : " + trainingCourses.getCourseTypeName());
            trainer_name.setText("المدرب : " + trainingCourses.getTrainerName());

            title.setText(trainingCourses.getCourseName());


            // Start and end dates go through the same pattern and flag, so both columns are
            // formatted alike.
            String from_date_text = Constants.GetDateString(trainingCourses.getStartDate(), "YYYY/MM/DD", true);
            from_date.setText(from_date_text);


            String to_date_text = Constants.GetDateString(trainingCourses.getEndDate(), "YYYY/MM/DD", true);
            to_date.setText(to_date_text);


        }


    }

    @Override
    public void onClick(View v) {
        // The last bound course is passed along, null included if bindViews last received null.
        TrainingCoursesDetailsActivity_.intent(getContext()).trainingCourses(trainingCourses).start();
    }

    /**
     * A badge tap acts only on a bound course.
     */
    @Click(R.id.status_type)
    protected void status_type() {
        if (trainingCourses != null) {

            // Any nonzero status, including 2, only shows a toast and sends no request.
            if (trainingCourses.getRegistrationStatus() != 0) {
                MainApplication.Toast("تم التسجيل مسبقا", 3);
            } else {
                // The dialog cannot be cancelled, so it blocks further taps until a callback
                // dismisses it.
                pDialog = new ProgressDialog(getContext());
                pDialog.setMessage("يرجى الانتظار ");
                pDialog.setCancelable(false);
                pDialog.setIndeterminate(false);
                pDialog.show();

                TrainingCoursesController apiService = RetrofitHelper.getRetrofit().create(TrainingCoursesController.class);
                // The request carries the stored login ID and the bound course's ID.
                apiService.Register(MainApplication.sMyPrefs.UserLoginID().get(), trainingCourses.getCourseId()).enqueue(new Callback<PostBaseModel>() {
                    @Override
                    public void onResponse(Call<PostBaseModel> call, Response<PostBaseModel> response) {
                        if (pDialog != null)
                            pDialog.dismiss();

                        if (response.body() == null) {
                            MainApplication.Toast("حدث خطأ");
                        } else {


                            if (response.body().getResponse() != null) {
                                // A false status shows the server's message only when it is
                                // non-empty; otherwise nothing is shown.
                                if (!response.body().getResponse().getStatus()) {
                                    if (!TextUtils.isEmpty(response.body().getResponse().getMessage())) {
                                        MainApplication.Toast(response.body().getResponse().getMessage());
                                    }

                                } else {


                                    MainApplication.Toast("تم التسجيل بنجاح", 2);

                                    // The bound object is changed to 3, so a later bindViews of
                                    // the same object shows the pending badge set here.
                                    trainingCourses.setRegistrationStatus(3);
                                    status_type.setText("بانتظار الموافقة");
                                    status_type.setBackgroundResource(R.drawable.workshops_btn_bg_st2);
                                    status_type.setTextColor(getResources().getColor(R.color.workshops_btn_bg_st2));


                                }

                            } else {
                                // A body without a response section is treated as a failure.
                                MainApplication.Toast("حدث خطأ");
                            }


                        }


                    }

                    @Override
                    public void onFailure(Call<PostBaseModel> call, Throwable t) {

                        // The dialog is dismissed on network failure as well, so the screen does
                        // not stay blocked.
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
