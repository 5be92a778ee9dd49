/*
 * Asks the server for the user's profile by the login number kept in the preferences and fills six
 * text views from the returned User. A progress layout covers the screen from AfterViews until
 * either callback hides it. The request is made once, when the views are ready, and is not
 * retried.
 */
package com.norvaro.subjects.modules.Profile;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.api.RetrofitHelper;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.controller.LoginController;
import com.norvaro.subjects.model.LoginBaseModel;
import com.norvaro.subjects.model.User;
import com.norvaro.subjects.modules.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The logged-in user's details, asked by national number.
 */
@EActivity(R.layout.activity_profile)
public class ProfileActivity extends BaseActivity {

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    @ViewById(R.id.status_bar)
    protected View status_bar;
    @ViewById(R.id.progress_layout)
    protected LinearLayout progress_layout;
    @ViewById(R.id.full_name)
    protected TextView full_name;
    @ViewById(R.id.national_number)
    protected TextView national_number;
    @ViewById(R.id.user_type)
    protected TextView user_type;
    @ViewById(R.id.school_name)
    protected TextView school_name;
    @ViewById(R.id.email)
    protected TextView email;
    @ViewById(R.id.mobile)
    protected TextView mobile;

    @AfterViews
    protected void AfterViews() {
        status_bar.getLayoutParams().height = getStatusBarHeight();
        toolbar_title.setText("الملف الشخصي");
        // Shown before the request and hidden first thing in both callbacks.
        progress_layout.setVisibility(View.VISIBLE);

        LoginController apiService = RetrofitHelper.getRetrofit().create(LoginController.class);
        // The number comes from the saved preferences, not from an intent extra.
        apiService.GetUserProfile(MainApplication.sMyPrefs.UserLoginNumber().get())
                .enqueue(new Callback<LoginBaseModel>() {
                    @Override
                    public void onResponse(Call<LoginBaseModel> call, Response<LoginBaseModel> response) {
                        progress_layout.setVisibility(View.GONE);
                        LoginBaseModel body = response.body();
                        // A user object is shown whatever the status says; without one, a
                        // non-empty server message is shown, and anything else gets the generic
                        // error toast.
                        if (body != null && body.getUser_Object() != null) {
                            SetData(body.getUser_Object());
                        } else if (body != null && body.getResponse() != null
                                && !TextUtils.isEmpty(body.getResponse().getMessage())) {
                            MainApplication.Toast(body.getResponse().getMessage());
                        } else {
                            MainApplication.ErrorToast();
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginBaseModel> call, Throwable t) {
                        Log.d("TAG", "onFailure : " + t.getMessage());
                        // A network failure leaves the fields as the layout set them and shows the
                        // generic error.
                        progress_layout.setVisibility(View.GONE);
                        MainApplication.ErrorToast();
                    }
                });
    }

    /**
     * Copies each field straight to its view with no formatting or checks of its own.
     */
    private void SetData(User user) {
        full_name.setText(user.getFullName());
        national_number.setText(user.getNationalNumber());
        user_type.setText(user.getUserTypeName());
        school_name.setText(user.getSchoolName());
        email.setText(user.getEmail());
        mobile.setText(user.getMobileNumber());
    }

    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        super.onBackPressed();
    }
}
