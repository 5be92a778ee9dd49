/*
 * Shows the replies in one message thread and lets the user post a reply to it. The thread comes
 * in as the `messages` extra. `AfterViews` takes `MessageID` and the title from that extra, wires
 * the keyboard's send action to `send_btn`, then calls `InitRecyclerView`, which builds the list
 * and calls `loadData`. `loadData` fetches the replies for `MessageID` and fills the adapter.
 * `send_btn` posts the reply as JSON and, on a success status, clears the input and calls
 * `loadData` again. `MessageID` is shared state, so it must be set before `InitRecyclerView` runs.
 */
package com.norvaro.subjects.modules.Messages;

import android.app.ProgressDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvaro.subjects.R;
import com.norvaro.subjects.Utils.UImagePauseOnScrollListener;
import com.norvaro.subjects.api.RetrofitHelper;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.controller.MessagesController;
import com.norvaro.subjects.model.Messages;
import com.norvaro.subjects.model.MessagesBaseModel;
import com.norvaro.subjects.model.PostBaseModel;
import com.norvaro.subjects.modules.base.BaseActivity;
import com.norvaro.subjects.recyclerview.DataAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_message_replies_list)
public class MessageRepliesListActivity extends BaseActivity {


    @ViewById(R.id.status_bar)
    protected View status_bar;

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    @ViewById(R.id.et_msg)
    protected EditText et_msg;

    @ViewById(R.id.recycler)
    protected SuperRecyclerView recycler;

    /**
     * The thread opened from a row of the messages list. When it is null, `MessageID` stays -1 and
     * `send_btn` sends nothing.
     */
    @Extra
    protected Messages messages;

    ProgressDialog pDialog;

    List<Messages> list_data;

    private DataAdapter adapter;

    int Page_num = 1;
    boolean isFirstPage = true;
    /**
     * The id passed to `GetMessageReplies`. It stays -1 until `AfterViews` reads it from the
     * extra.
     */
    int MessageID = -1;


    @AfterViews
    protected void AfterViews() {
        // Sizes the spacer view to the system status bar height, so the custom toolbar sits below
        // the status bar.
        status_bar.getLayoutParams().height = getStatusBarHeight();

        toolbar_title.setText("الرسائل");

        Page_num = 1;
        isFirstPage = true;


        // This must come before `InitRecyclerView`, because that call ends in `loadData`, which
        // reads `MessageID`.
        if (messages !=null){
            MessageID =messages.getMessageId();
            toolbar_title.setText(messages.getSenderName());
        }

        // The keyboard's send action takes the same path as tapping the send button.
        et_msg.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND)
                {
                    send_btn();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after `send_btn`.
                return false;
            }
        });

        InitRecyclerView();


    }

    private void InitRecyclerView() {

        recycler.getRecyclerView().addOnScrollListener(new UImagePauseOnScrollListener(ImageLoader.getInstance(), false, true));

        recycler.getRecyclerView().setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The list fills from the bottom, so the last reply in the answer sits just above the
        // input field.
        linearLayoutManager.setStackFromEnd(true);
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(linearLayoutManager);

        // The adapter starts out backed by this empty list, and later answers replace or extend it
        // through the adapter.
        list_data = new ArrayList<>();

        adapter = new DataAdapter(R.layout.row_messages_replies_list, list_data, recycler.getRecyclerView());
        recycler.setAdapter(adapter);

        recycler.setRefreshingColorResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);

        recycler.getRecyclerView().addOnScrollListener(new UImagePauseOnScrollListener(ImageLoader.getInstance(), false, true));

        // call load data
        loadData();

    }


    private void loadData() {



        // The spinner is hidden on failure, on a null body, and when the answer is empty.
        recycler.showProgress();


        MessagesController apiService = RetrofitHelper.getRetrofit().create(MessagesController.class);

        Call<MessagesBaseModel> call = apiService.GetMessageReplies(MessageID);

        call.enqueue(new Callback<MessagesBaseModel>() {
            @Override
            public void onResponse(Call<MessagesBaseModel> call, Response<MessagesBaseModel> response) {

                // Retrofit gives a null body for non-2xx responses and unreadable bodies. A toast
                // is shown and the current rows are kept.
                if (response.body() == null) {

                    MainApplication.Toast("حدث خطأ");

                    recycler.hideProgress();

                    // The empty view appears only when nothing is shown, so replies from an
                    // earlier load stay visible after a failed reload.
                    if (adapter.getItem().isEmpty()) {
                        recycler.getEmptyView().setVisibility(View.VISIBLE);
                    }
                } else {

                    // A false status only shows the server's message when it has one. Any messages
                    // in the same body are still shown below.
                    if (response.body().getResponse() != null) {
                        if (!response.body().getResponse().getStatus()) {
                            if (!TextUtils.isEmpty(response.body().getResponse().getMessage())) {
                                MainApplication.Toast(response.body().getResponse().getMessage());
                            }
                        }
                    }

                    // This local list hides the field of the same name. A null list from the
                    // server counts as an empty answer.
                    List<Messages> list_data = response.body().getMessages();

                    if(list_data==null){
                        list_data = new ArrayList<>();
                    }

                    // `AfterViews` sets `isFirstPage` to true, so the answer replaces the whole
                    // list and the adapter is set again on the recycler.
                    if (isFirstPage) {
                        adapter.setItems(list_data);
                        recycler.setAdapter(adapter);

                    } else {

                        // Drops answers that are already shown, using `Messages` equality, before
                        // appending. For example, if the adapter shows A and B and the answer is B
                        // and C, only C is appended.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (!list_data.isEmpty()) {

                                if (list_data.contains(adapter.getItem(i))) {

                                    list_data.remove(adapter.getItem(i));
                                }
                            }

                        }
                        adapter.addItems(list_data);
                    }


                    // An empty answer stops the spinners and removes the load-more listener, so
                    // scrolling to the end asks for nothing more.
                    if (list_data == null || list_data.isEmpty()) {
                        recycler.hideProgress();
                        recycler.hideMoreProgress();
                        recycler.setupMoreListener(null, 1);
                    }


                    if (adapter.getItem().isEmpty()) {
                        recycler.getEmptyView().setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onFailure(Call<MessagesBaseModel> call, Throwable t) {

                // This covers transport errors. It only logs, with no toast, and shows the empty
                // view if no rows are shown.
                Log.d("TAG", "onFailure : " + t.getMessage());

                recycler.hideProgress();
                if (adapter.getItem().isEmpty()) {
                    recycler.getEmptyView().setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        // Leaves through the normal back handling, which closes this screen.
        super.onBackPressed();
    }


    @Click(R.id.add_btn)
    protected void AddMessage() {
        // Opens the screen for composing a new message, separate from replying to this thread.
        SendMsgActivity_.intent(MessageRepliesListActivity.this).start();
    }

    @Click(R.id.send_btn)
    protected void send_btn() {

        // Empty text, or no opened thread to reply to, sends nothing and opens no dialog.
        if (!TextUtils.isEmpty(et_msg.getText().toString()) && messages != null) {

            // The dialog can't be cancelled, so it blocks input until one of the two callbacks
            // dismisses it.
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("جار ارسال الرسالة ");
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.show();


            // create post
            JSONObject Data = new JSONObject();

            try {

                // A reply has no subject. The ids are sent as strings, built by concatenating them
                // with an empty string.
                Data.put("MessageSubject", "");
                Data.put("MessageText", et_msg.getText().toString());
                // The sender is the logged-in user id kept in the app preferences.
                Data.put("SenderId", "" + MainApplication.sMyPrefs.UserLoginID().get());
                // The reply goes to the sender of the opened message.
                Data.put("ReceiverId", "" + messages.getSenderId());
                // Links the reply to the opened message. It is the same id `loadData` uses, so the
                // reload after success shows the new reply.
                Data.put("BaseMessageId", "" + messages.getMessageId());


            } catch (JSONException e) {
                e.printStackTrace();
            }

            // request body
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Data.toString());

            MessagesController apiService = RetrofitHelper.getRetrofit().create(MessagesController.class);

            Call<PostBaseModel> call = apiService.SendReply(body);

            // send request
            call.enqueue(new Callback<PostBaseModel>() {
                @Override
                public void onResponse(Call<PostBaseModel> call, Response<PostBaseModel> response) {

                    // The dialog is dismissed first, so it closes whatever the body holds.
                    pDialog.dismiss();
                    // The typed text stays in the field, so the user can send it again.
                    if (response.body() == null) {
                        MainApplication.Toast("حدث خطأ , الرجاء التأكد من اتصالك بالشبكة.");
                    } else {

                        if (response.body().getResponse() != null) {
                            // Only a true status clears the field and reloads. A false or missing
                            // status leaves the text in place and shows no message.
                            if (response.body().getResponse().getStatus()) {

                                // clear data
                                et_msg.setText("");

                                // call load data
                                loadData();

                            }
                        }


                    }

                }

                @Override
                public void onFailure(Call<PostBaseModel> call, Throwable t) {

                    Log.d("TAG", "onFailure : " + t.getMessage());
                    // A transport failure shows the network toast and keeps the typed text.
                    MainApplication.Toast("حدث خطأ , الرجاء التأكد من اتصالك بالشبكة.");
                    pDialog.dismiss();
                }
            });

        }
    }

}
