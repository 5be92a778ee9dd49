/*
 * Validates the three password fields in order, then sends the stored login id with the old and
 * new passwords as a map through LoginController.ResetPassword. A non-cancelable progress dialog
 * blocks the screen while the request runs and is dismissed in both callbacks. Only a response
 * with a true status closes the activity.
 */
package com.norvaro.subjects.modules.Profile;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.api.RetrofitHelper;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.controller.LoginController;
import com.norvaro.subjects.model.PostBaseModel;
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
 * Changes the logged-in user's password; the server checks the current one.
 */
@EActivity(R.layout.activity_change_password)
public class ChangePasswordActivity extends BaseActivity {

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    @ViewById(R.id.status_bar)
    protected View status_bar;
    @ViewById(R.id.et_old_password)
    protected EditText et_old_password;
    @ViewById(R.id.et_new_password)
    protected EditText et_new_password;
    @ViewById(R.id.et_confirm_password)
    protected EditText et_confirm_password;

    /**
     * Created anew for each request and dismissed by that request's callbacks.
     */
    ProgressDialog pDialog;

    @AfterViews
    protected void AfterViews() {
        status_bar.getLayoutParams().height = getStatusBarHeight();
        toolbar_title.setText("تغيير كلمة المرور");
    }

    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        super.onBackPressed();
    }

    @Click(R.id.save_btn)
    protected void save_btn() {
        // Both passwords, and the confirmation below, pass through the same convertNumberToEN
        // before any check, so the comparison and the sent values use the converted text.
        String oldPassword = convertNumberToEN(et_old_password.getText().toString());
        String newPassword = convertNumberToEN(et_new_password.getText().toString());
        // Only the first failing check marks its field and takes focus; later fields are not
        // checked until it passes.
        if (TextUtils.isEmpty(oldPassword)) {
            et_old_password.setError("يرجى إدخال كلمة المرور الحالية");
            et_old_password.requestFocus();
        } else if (TextUtils.isEmpty(newPassword)) {
            et_new_password.setError("يرجى إدخال كلمة المرور الجديدة");
            et_new_password.requestFocus();
        } else if (!newPassword.equals(convertNumberToEN(et_confirm_password.getText().toString()))) {
            et_confirm_password.setError("تأكيد كلمة المرور غير مطابق");
            et_confirm_password.requestFocus();
        } else {
            Map<String, String> map = new HashMap<>();
            // The id from the saved preferences is turned into text, since every value in the map
            // is a String.
            map.put("UserId", "" + MainApplication.sMyPrefs.UserLoginID().get());
            map.put("OldPassword", oldPassword);
            map.put("NewPassword", newPassword);
            ResetPassword(map);
        }
    }

    private void ResetPassword(Map<String, String> Data) {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("يرجى الانتظار ... ");
        // Not cancelable, so the user cannot dismiss the dialog while the request is open; each
        // callback dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();

        LoginController apiService = RetrofitHelper.getRetrofit().create(LoginController.class);
        apiService.ResetPassword(Data).enqueue(new Callback<PostBaseModel>() {
            @Override
            public void onResponse(Call<PostBaseModel> call, Response<PostBaseModel> response) {
                pDialog.dismiss();
                PostBaseModel body = response.body();
                // A missing body or status gets the generic error toast and keeps the form filled
                // for another try.
                if (body == null || body.getResponse() == null) {
                    MainApplication.ErrorToast();
                } else if (body.getResponse().getStatus()) {
                    MainApplication.Toast("تم تغيير كلمة المرور بنجاح", 2);
                    // Finishing returns to the previous screen after the success toast.
                    finish();
                } else {
                    // A false status shows the server's message and leaves the form as it is.
                    MainApplication.Toast(body.getResponse().getMessage());
                }
            }

            @Override
            public void onFailure(Call<PostBaseModel> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                pDialog.dismiss();
                MainApplication.ErrorToast();
            }
        });
    }
}
