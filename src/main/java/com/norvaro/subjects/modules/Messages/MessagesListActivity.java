/*
 * Lists the logged-in user's message threads, with pull-to-refresh and load-more.
 * `InitRecyclerView` sets up the adapter, registers this activity as the refresh listener and
 * calls `loadData(1)`. An answer for page 1 replaces the rows and installs this activity as the
 * load-more listener. `onMoreAsked` then advances `Page_num` and loads again, and that answer is
 * appended minus any items already shown. An empty answer removes the load-more listener until the
 * next page-1 answer installs it again. Tapping a row opens its replies through `MessagesListRow`.
 */
package com.norvaro.subjects.modules.Messages;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvaro.subjects.R;
import com.norvaro.subjects.Utils.UImagePauseOnScrollListener;
import com.norvaro.subjects.api.RetrofitHelper;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.controller.MessagesController;
import com.norvaro.subjects.model.Messages;
import com.norvaro.subjects.model.MessagesBaseModel;
import com.norvaro.subjects.modules.base.BaseActivity;
import com.norvaro.subjects.recyclerview.DataAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EActivity(R.layout.activity_messages_list)
public class MessagesListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    @ViewById(R.id.status_bar)
    protected View status_bar;

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;


    @ViewById(R.id.recycler)
    protected SuperRecyclerView recycler;


    List<Messages> list_data;

    private DataAdapter adapter;

    /**
     * The page counter: 1 at start and after each refresh, and one higher with each load-more.
     */
    int Page_num = 1;
    /**
     * Set together with Page_num. The answer for page 1 replaces the list (initial load, refresh);
     * a later page's is appended (load-more).
     */
    boolean isFirstPage = true;


    @AfterViews
    protected void AfterViews() {
        status_bar.getLayoutParams().height = getStatusBarHeight();

        toolbar_title.setText("الرسائل");

        Page_num = 1;
        isFirstPage = true;


        InitRecyclerView();


    }

    private void InitRecyclerView() {

        recycler.getRecyclerView().addOnScrollListener(new UImagePauseOnScrollListener(ImageLoader.getInstance(), false, true));

        recycler.getRecyclerView().setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(linearLayoutManager);

        list_data = new ArrayList<>();

        adapter = new DataAdapter(R.layout.row_messages_list, list_data, recycler.getRecyclerView());
        recycler.setAdapter(adapter);


        // The full-screen spinner is shown only for the first load. A refresh uses the swipe
        // indicator instead.
        recycler.showProgress();


        // Pulling down calls `onRefresh`, which reloads page 1.
        recycler.setRefreshListener(this);

        recycler.setRefreshingColorResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);

        recycler.getRecyclerView().addOnScrollListener(new UImagePauseOnScrollListener(ImageLoader.getInstance(), false, true));

        // call load data
        loadData(Page_num);

    }


    /**
     * The parameter hides the field of the same name, so the callback's page-1 test uses the page
     * passed in at call time, even if `Page_num` changes before the answer arrives.
     */
    private void loadData(int Page_num) {


        MessagesController apiService = RetrofitHelper.getRetrofit().create(MessagesController.class);

        // The request is keyed by the logged-in user id from the app preferences.
        Call<MessagesBaseModel> call = apiService.GetMessages(MainApplication.sMyPrefs.UserLoginID().get());

        call.enqueue(new Callback<MessagesBaseModel>() {
            @Override
            public void onResponse(Call<MessagesBaseModel> call, Response<MessagesBaseModel> response) {

                if (response.body() == null) {

                    MainApplication.Toast("حدث خطأ");

                    recycler.hideProgress();
                    // Stops the swipe indicator, so a failed refresh doesn't leave it spinning.
                    recycler.setRefreshing(false);

                    if (adapter.getItem().isEmpty()) {
                        recycler.getEmptyView().setVisibility(View.VISIBLE);
                    }
                } else {

                    // A false status only shows the server's message when it has one. Any messages
                    // in the body are still used.
                    if (response.body().getResponse() != null) {
                        if (!response.body().getResponse().getStatus()) {
                            if (!TextUtils.isEmpty(response.body().getResponse().getMessage())) {
                                MainApplication.Toast(response.body().getResponse().getMessage());
                            }
                        }
                    }

                    // This local list hides the field of the same name, and a null list counts as
                    // empty.
                    List<Messages> list_data = response.body().getMessages();

                    if(list_data==null){
                        list_data = new ArrayList<>();
                    }

                    // Page 1 replaces all rows and installs the load-more listener again, which an
                    // earlier empty answer may have removed.
                    if (Page_num == 1) {
                        adapter.setItems(list_data);
                        recycler.setAdapter(adapter);
                        recycler.setupMoreListener(MessagesListActivity.this, 1);


                    } else {

                        // Removes answers already shown, using `Messages` equality, before
                        // appending. For example, if A and B are shown and page 2 returns B and C,
                        // only C is added.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (!list_data.isEmpty()) {

                                if (list_data.contains(adapter.getItem(i))) {

                                    list_data.remove(adapter.getItem(i));
                                }
                            }

                        }
                        adapter.addItems(list_data);
                    }


                    // An empty answer stops both spinners and removes the load-more listener, so
                    // paging stops at the first empty page.
                    if (list_data == null || list_data.isEmpty()) {
                        recycler.hideProgress();
                        recycler.hideMoreProgress();
                        recycler.setupMoreListener(null, 1);
                    }


                    // The empty view is shown only when the adapter has no rows at all.
                    if (adapter.getItem().isEmpty()) {
                        recycler.getEmptyView().setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onFailure(Call<MessagesBaseModel> call, Throwable t) {

                Log.d("TAG", "onFailure : " + t.getMessage());

                recycler.hideProgress();
                recycler.setRefreshing(false);
                if (adapter.getItem().isEmpty()) {
                    recycler.getEmptyView().setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        super.onBackPressed();
    }


    @Override
    public void onRefresh() {
        // A refresh resets paging to the first page, whose answer replaces the list.
        Page_num = 1;
        isFirstPage = true;
        // call load data
        loadData(Page_num);
    }


    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {


        // Each load-more moves to the next page, whose answer is appended.
        Page_num = Page_num + 1;
        // Marks the next answer as an append. For example, after a refresh `Page_num` is 1, and
        // the first load-more loads page 2.
        isFirstPage = false;
        loadData(Page_num);


    }

    @Click(R.id.add_btn)
    protected void AddMessage() {
        // Opens the screen for composing a new message.
        SendMsgActivity_.intent(MessagesListActivity.this).start();
    }

}
