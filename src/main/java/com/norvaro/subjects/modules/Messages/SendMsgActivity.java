/*
 * Composes a message to one or more users: the recipients come back from SelectSenderActivity as a
 * result, and the subject and text are typed in. send_btn joins the recipients' IDs into one
 * comma-separated value and posts it with the logged-in user as sender. The users list is the
 * state shared across this flow: showReceivers renders it, select_btn hands it to the picker as
 * the starting selection, and onUsersSelected replaces it only on RESULT_OK. On a true status the
 * success toast's Runnable closes the screen.
 */
package com.norvaro.subjects.modules.Messages;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.api.RetrofitHelper;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.controller.MessagesController;
import com.norvaro.subjects.model.PostBaseModel;
import com.norvaro.subjects.model.SerchUser;
import com.norvaro.subjects.modules.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A new message: the recipients chosen in SelectSenderActivity, a subject and a text.
 */
@EActivity(R.layout.activity_send_msg)
public class SendMsgActivity extends BaseActivity {

    /**
     * Request code used when starting the picker and matched by onUsersSelected.
     */
    static final int SELECT_USERS = 1;

    @ViewById(R.id.status_bar)
    protected View status_bar;

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    @ViewById(R.id.receivers)
    protected TextView receivers;

    @ViewById(R.id.et_subject)
    protected EditText et_subject;

    @ViewById(R.id.et_msg)
    protected EditText et_msg;

    /**
     * Starts empty; each confirmed selection replaces it as a whole rather than being merged into
     * it.
     */
    ArrayList<SerchUser> users = new ArrayList<>();

    ProgressDialog pDialog;

    @AfterViews
    protected void AfterViews() {
        status_bar.getLayoutParams().height = getStatusBarHeight();
        toolbar_title.setText("رسالة جديدة");
        // Runs once the views exist; with no users yet the receivers field gets empty text.
        showReceivers();
    }

    private void showReceivers() {
        StringBuilder names = new StringBuilder();
        for (SerchUser user : users) {
            // The separator goes before every name but the first; for example users A, B and C
            // give "A، B، C".
            if (names.length() > 0)
                names.append("، ");
            names.append(user.getFullName());
        }
        receivers.setText(names);
    }

    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        super.onBackPressed();
    }

    @Click(R.id.select_btn)
    protected void select_btn() {
        // The current list is the picker's starting selection, so earlier choices carry over.
        SelectSenderActivity_.intent(this).sSelectUserList(users).startForResult(SELECT_USERS);
    }

    @OnActivityResult(SELECT_USERS)
    void onUsersSelected(int resultCode, @OnActivityResult.Extra("sSelectUserList") ArrayList<SerchUser> selected) {
        // A cancelled picker or a missing extra leaves users unchanged.
        if (resultCode == Activity.RESULT_OK && selected != null) {
            users = selected;
            showReceivers();
        }
    }

    @Click(R.id.send_btn)
    protected void send_btn() {
        // Only the recipients and the text are required; the subject may be empty.
        if (users.isEmpty()) {
            MainApplication.Toast("يرجى اختيار المرسل إليهم");
        } else if (TextUtils.isEmpty(et_msg.getText().toString().trim())) {
            et_msg.setError("يرجى إضافة نص الرسالة");
            et_msg.requestFocus();
        } else {
            StringBuilder ids = new StringBuilder();
            for (SerchUser user : users) {
                // For example users with IDs 12, 7 and 30 give "12,7,30", the single value sent as
                // RecieversIds.
                if (ids.length() > 0)
                    ids.append(",");
                ids.append(user.getUserId());
            }
            Map<String, String> map = new HashMap<>();
            map.put("MessageSubject", et_subject.getText().toString().trim());
            map.put("MessageText", et_msg.getText().toString().trim());
            // SenderId is the user ID stored at login.
            map.put("SenderId", "" + MainApplication.sMyPrefs.UserLoginID().get());
            map.put("RecieversIds", ids.toString());
            SendToServer(map);
        }
    }

    private void SendToServer(Map<String, String> Data) {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("جار ارسال الرسالة ");
        pDialog.setCancelable(false);
        // Not cancelable, so a second send cannot start while this one is pending.
        pDialog.setIndeterminate(false);
        pDialog.show();

        MessagesController apiService = RetrofitHelper.getRetrofit().create(MessagesController.class);
        Call<PostBaseModel> call = apiService.SendMessages(Data);
        call.enqueue(new Callback<PostBaseModel>() {
            @Override
            public void onResponse(Call<PostBaseModel> call, Response<PostBaseModel> response) {
                pDialog.dismiss();
                // A null body or response block is a generic error, and a false status shows the
                // server's message; in both cases the draft stays on screen.
                if (response.body() == null || response.body().getResponse() == null) {
                    MainApplication.ErrorToast();
                } else if (response.body().getResponse().getStatus()) {
                    MainApplication.Toast("تم إرسال الرسالة بنجاح", 2, new Runnable() {
                        @Override
                        public void run() {
                            SendMsgActivity.super.onBackPressed();
                        }
                    });
                } else {
                    MainApplication.Toast(response.body().getResponse().getMessage());
                }
            }

            @Override
            public void onFailure(Call<PostBaseModel> call, Throwable t) {
                // After a network or parsing failure the draft and the recipients stay, ready to
                // send again.
                Log.d("TAG", "onFailure : " + t.getMessage());
                MainApplication.ErrorToast();
                pDialog.dismiss();
            }
        });
    }
}
