/*
 * Validates the national number and password, passes both through convertNumberToEN and posts them
 * through LoginController. login_btn checks the fields and builds the map, Login shows a modal
 * dialog and enqueues the call, and the callback chooses the outcome from the body. Success needs
 * both the success flag and a user object. Then the login flag, user ID and national number are
 * written to the shared preferences, where other screens read them; for example the consultation
 * and message forms send the stored user ID.
 */
package com.norvaro.subjects.modules.Login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.api.RetrofitHelper;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.controller.LoginController;
import com.norvaro.subjects.model.LoginBaseModel;
import com.norvaro.subjects.model.User;
import com.norvaro.subjects.modules.Home.MenuFragment;
import com.norvaro.subjects.modules.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs in with the national number and password; on success the user is stored in the
 * preferences, the menu is told to rebuild and the screen closes.
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {


    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    @ViewById(R.id.status_bar)
    protected View status_bar;
    @ViewById(R.id.et_national_number)
    protected EditText et_national_number;
    @ViewById(R.id.et_password)
    protected EditText et_password;

    ProgressDialog pDialog;

    @AfterViews
    protected void AfterViews() {
        status_bar.getLayoutParams().height = getStatusBarHeight();
        toolbar_title.setText("تسجيل الدخول");
    }

    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        super.onBackPressed();
    }

    @Click(R.id.login_btn)
    protected void login_btn() {
        // The number is trimmed but the password is not, so a password of spaces passes this
        // check, and its spaces are sent as part of it.
        if (TextUtils.isEmpty(et_national_number.getText().toString().trim())) {
            et_national_number.setError("يرجى إدخال رقم الهوية");
            et_national_number.requestFocus();
        } else if (TextUtils.isEmpty(et_password.getText().toString())) {
            et_password.setError("يرجى إدخال كلمة المرور");
            et_password.requestFocus();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("UserID", convertNumberToEN(et_national_number.getText().toString().trim()));
            map.put("Password", convertNumberToEN(et_password.getText().toString()));
            Login(map);
        }
    }

    private void Login(Map<String, String> Data) {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("يرجى الانتظار ... ");
        // Not cancelable, which blocks a second login tap while the request is in flight.
        pDialog.setCancelable(false);
        pDialog.show();

        LoginController apiService = RetrofitHelper.getRetrofit().create(LoginController.class);
        apiService.Login(Data).enqueue(new Callback<LoginBaseModel>() {
            @Override
            public void onResponse(Call<LoginBaseModel> call, Response<LoginBaseModel> response) {
                // Dismissed before the checks so that no branch below leaves the dialog showing.
                pDialog.dismiss();
                LoginBaseModel body = response.body();
                if (body == null) {
                    MainApplication.ErrorToast();
                } else if (body.isSuccess() && body.getUser_Object() != null) {
                    User user = body.getUser_Object();
                    // ISLogin marks the session, and UserLoginID is the value the consultation and
                    // message screens send as UserId and SenderId.
                    MainApplication.sMyPrefs.ISLogin().put(true);
                    MainApplication.sMyPrefs.UserLoginID().put(user.getUserId());
                    MainApplication.sMyPrefs.UserLoginNumber().put(user.getNationalNumber());
                    MainApplication.Toast("تم تسجيل الدخول بنجاح", 2);
                    // The broadcast with the MenuFragment.UpdateList action lets a receiver
                    // listening for it rebuild the menu for the logged-in state before this screen
                    // finishes.
                    sendBroadcast(new Intent(MenuFragment.UpdateList));
                    finish();
                } else if (body.getResponse() != null && !TextUtils.isEmpty(body.getResponse().getMessage())) {
                    MainApplication.Toast(body.getResponse().getMessage());
                } else {
                    MainApplication.ErrorToast();
                }
            }

            @Override
            public void onFailure(Call<LoginBaseModel> call, Throwable t) {
                // On a network failure the fields keep their input, so the user can try again.
                Log.d("TAG", "onFailure : " + t.getMessage());
                pDialog.dismiss();
                MainApplication.ErrorToast();
            }
        });
    }
}
