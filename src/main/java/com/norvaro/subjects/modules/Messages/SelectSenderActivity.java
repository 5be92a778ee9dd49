/*
 * Lets the user search for recipients and returns the chosen ones to the caller. The list passed
 * in as an extra is the starting selection, and AddDeleteUsers keeps it free of duplicates.
 * search_btn posts the search text and replaces the adapter's items with the results. done_btn
 * returns the current list as a result extra under the same name. The back button leaves without
 * setting a result, so a caller that checks for RESULT_OK keeps its old selection.
 */
package com.norvaro.subjects.modules.Messages;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.norvaro.subjects.R;
import com.norvaro.subjects.api.RetrofitHelper;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.controller.MessagesController;
import com.norvaro.subjects.model.SerchUser;
import com.norvaro.subjects.model.SerchUserBaseModel;
import com.norvaro.subjects.modules.base.BaseActivity;
import com.norvaro.subjects.recyclerview.DataAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks the recipients of a new message: searches users by name, and each checked row_msg_user
 * adds its user to sSelectUserList, which goes back to SendMsgActivity.
 */
@EActivity(R.layout.activity_select_sender)
public class SelectSenderActivity extends BaseActivity {

    @ViewById(R.id.status_bar)
    protected View status_bar;

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    @ViewById(R.id.et_search)
    protected EditText et_search;

    @ViewById(R.id.recycler)
    protected SuperRecyclerView recycler;

    /**
     * The chosen users; the rows read it to show their checked state.
     */
    @Extra
    ArrayList<SerchUser> sSelectUserList = new ArrayList<>();

    /**
     * Created once in AfterViews with an empty list; each successful response replaces its items.
     */
    private DataAdapter adapter;

    @AfterViews
    protected void AfterViews() {
        status_bar.getLayoutParams().height = getStatusBarHeight();
        toolbar_title.setText("اختيار المرسل إليهم");

        recycler.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));
        // Rows are inflated from row_msg_user, and the list stays empty until the first search.
        adapter = new DataAdapter(R.layout.row_msg_user, new ArrayList<SerchUser>(), recycler.getRecyclerView());
        recycler.setAdapter(adapter);

        // The keyboard's search action runs the same search as the button; returning false does
        // not consume the action.
        et_search.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search_btn();
                }
                return false;
            }
        });
    }

    /**
     * Checking adds the user only if absent and unchecking removes it; for example checking the
     * same user twice leaves one entry, and unchecking a user not in the list changes nothing.
     */
    public void AddDeleteUsers(boolean isChecked, SerchUser user) {
        if (isChecked) {
            if (!sSelectUserList.contains(user))
                sSelectUserList.add(user);
        } else {
            sSelectUserList.remove(user);
        }
    }

    @Click(R.id.search_btn)
    protected void search_btn() {
        // Both callbacks hide this progress indicator again.
        recycler.showProgress();
        Map<String, String> map = new HashMap<>();
        // The search text is trimmed and passed through convertNumberToEN, as the login fields
        // are.
        map.put("SearchText", convertNumberToEN(et_search.getText().toString().trim()));

        MessagesController apiService = RetrofitHelper.getRetrofit().create(MessagesController.class);
        Call<SerchUserBaseModel> call = apiService.SearchErtiqaaUsers(map);
        call.enqueue(new Callback<SerchUserBaseModel>() {
            @Override
            public void onResponse(Call<SerchUserBaseModel> call, Response<SerchUserBaseModel> response) {
                if (response.body() == null) {
                    MainApplication.Toast("حدث خطأ");
                } else {
                    // The message is shown only for a false status with non-empty text; the user
                    // list from the body is applied either way.
                    if (response.body().getResponse() != null && !response.body().getResponse().getStatus()
                            && !TextUtils.isEmpty(response.body().getResponse().getMessage())) {
                        MainApplication.Toast(response.body().getResponse().getMessage());
                    }
                    adapter.setItems(response.body().getSerchUsers());
                    recycler.setAdapter(adapter);
                }
                recycler.hideProgress();
                // Checked after every response; a null body leaves the earlier results in place,
                // and only an empty adapter shows the empty view.
                if (adapter.getItem().isEmpty()) {
                    recycler.getEmptyView().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<SerchUserBaseModel> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                MainApplication.ErrorToast();
                recycler.hideProgress();
                // After a failure the earlier results stay listed, and the empty view appears only
                // if there were none.
                if (adapter.getItem().isEmpty()) {
                    recycler.getEmptyView().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Click(R.id.done_btn)
    protected void done_btn() {
        // The list goes back under the key that SendMsgActivity reads in onUsersSelected; it
        // travels as a Serializable ArrayList extra.
        setResult(Activity.RESULT_OK, new Intent().putExtra("sSelectUserList", sSelectUserList));
        finish();
    }

    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        super.onBackPressed();
    }
}
