/*
 * Collects a consultation subject and details, rejects blank fields, and posts them with the
 * logged-in user's ID through ConsultationController. send_btn validates and builds the form map,
 * SendToServer shows a modal progress dialog and enqueues the Retrofit call, and the callback
 * dismisses the dialog before it reports the result. On a true status a success toast is shown
 * with a Runnable that closes the screen. Any other outcome keeps the screen open with the typed
 * text intact, so the user can send again.
 */
package com.norvaro.subjects.modules.Consultations;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.api.RetrofitHelper;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.controller.ConsultationController;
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
 * A new consultation request of the logged-in user: a subject and its details.
 */
@EActivity(R.layout.activity_add_consultations)
public class AddConsultationsActivity extends BaseActivity {

    @ViewById(R.id.status_bar)
    protected View status_bar;

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    @ViewById(R.id.et_subject)
    protected EditText et_subject;

    @ViewById(R.id.et_details)
    protected EditText et_details;

    /**
     * Created anew on each send; whichever callback runs dismisses the instance held here.
     */
    ProgressDialog pDialog;

    @AfterViews
    protected void AfterViews() {
        // Sets the status_bar view to the height from getStatusBarHeight so the custom toolbar
        // starts below the system bar.
        status_bar.getLayoutParams().height = getStatusBarHeight();
        toolbar_title.setText("طلب استشارة");
    }

    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        super.onBackPressed();
    }

    @Click(R.id.send_btn)
    protected void send_btn() {
        // Both fields are trimmed before the check, so whitespace-only input counts as empty; the
        // first blank field gets the error and the focus, and nothing is sent.
        if (TextUtils.isEmpty(et_subject.getText().toString().trim())) {
            et_subject.setError("يرجى إضافة عنوان الاستشارة");
            et_subject.requestFocus();
        } else if (TextUtils.isEmpty(et_details.getText().toString().trim())) {
            et_details.setError("يرجى إضافة تفاصيل الاستشارة");
            et_details.requestFocus();
        } else {
            Map<String, String> map = new HashMap<>();
            // The user ID comes from the preferences written at login; concatenating it with an
            // empty string gives the String the form map needs.
            map.put("UserId", "" + MainApplication.sMyPrefs.UserLoginID().get());
            map.put("RequestSubject", et_subject.getText().toString().trim());
            map.put("RequestDetails", et_details.getText().toString().trim());
            SendToServer(map);
        }
    }

    private void SendToServer(Map<String, String> Data) {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("يرجى الانتظار ... ");
        // Not cancelable, so the user cannot dismiss it and tap send again while the request is
        // pending.
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.show();

        ConsultationController apiService = RetrofitHelper.getRetrofit().create(ConsultationController.class);
        Call<PostBaseModel> call = apiService.PostConsultationRequest(Data);
        call.enqueue(new Callback<PostBaseModel>() {
            @Override
            public void onResponse(Call<PostBaseModel> call, Response<PostBaseModel> response) {
                pDialog.dismiss();
                // A missing body, as with an HTTP error status, or a missing response block is
                // reported as a generic error.
                if (response.body() == null || response.body().getResponse() == null) {
                    MainApplication.ErrorToast();
                } else if (response.body().getResponse().getStatus()) {
                    // The Runnable passed to MainApplication.Toast closes the screen through the
                    // superclass back handling, the same path toolbar_back uses.
                    MainApplication.Toast("تم إرسال طلب الاستشارة بنجاح", 2, new Runnable() {
                        @Override
                        public void run() {
                            AddConsultationsActivity.super.onBackPressed();
                        }
                    });
                } else {
                    // A false status shows the server's own message and leaves the form filled.
                    MainApplication.Toast(response.body().getResponse().getMessage());
                }
            }

            @Override
            public void onFailure(Call<PostBaseModel> call, Throwable t) {
                // Network and parsing failures end here; the form keeps its input for a retry.
                Log.d("TAG", "onFailure : " + t.getMessage());
                MainApplication.ErrorToast();
                pDialog.dismiss();
            }
        });
    }
}
