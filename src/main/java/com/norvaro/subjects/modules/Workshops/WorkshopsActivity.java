/*
 * Shows the logged-in user's workshops in a SuperRecyclerView with pull-to-refresh and load-more.
 * AfterViews sizes the status bar spacer, sets the title and resets the page state, then
 * InitRecyclerView builds the list around an empty list_data and issues the first loadData.
 * onRefresh resets Page_num to 1 and onMoreAsked increments it, and both then call loadData. The
 * callback uses the page number that was passed to that loadData call: page 1 replaces the
 * adapter's items, and any other page appends only the items not already shown.
 */
package com.norvaro.subjects.modules.Workshops;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.norvaro.subjects.R;
import com.norvaro.subjects.Utils.UImagePauseOnScrollListener;
import com.norvaro.subjects.api.RetrofitHelper;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.controller.WorkshopsController;
import com.norvaro.subjects.model.Workshops;
import com.norvaro.subjects.model.WorkshopsBaseModel;
import com.norvaro.subjects.modules.base.BaseActivity;
import com.norvaro.subjects.recyclerview.DataAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Response;

@EActivity(R.layout.activity_workshops_list)
public class WorkshopsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {


    @ViewById(R.id.recycler)
    protected SuperRecyclerView recycler;
    private DataAdapter adapter;
    List<Workshops> list_data;
    /**
     * Page counter starting at 1. Refresh resets it and each load-more request increments it
     * before loading.
     */
    int Page_num = 1;
    boolean isFirstPage =true;

    @ViewById(R.id.status_bar)
    protected View status_bar;
    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    @AfterViews
    protected void AfterViews() {
        // Makes the spacer view as tall as the system status bar, so the toolbar sits just below
        // it.
        status_bar.getLayoutParams().height = getStatusBarHeight();
        toolbar_title.setText("ورش العمل");
        // Resets paging so the list always starts from the first page when the views are set up.
        Page_num = 1;
        isFirstPage =true;

        InitRecyclerView();
    }


    private void InitRecyclerView() {

        recycler.getRecyclerView().addOnScrollListener(new UImagePauseOnScrollListener(com.nostra13.universalimageloader.core.ImageLoader.getInstance(), false, true));
        recycler.getRecyclerView().setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(linearLayoutManager);
        // The adapter is built on this empty list, and loadData later fills the adapter with
        // setItems or addItems.
        list_data = new ArrayList<>();
        adapter = new DataAdapter(R.layout.row_workshops_list, list_data, recycler.getRecyclerView());
        recycler.setAdapter(adapter);
        // The progress indicator stays up until one of the response callbacks hides it.
        recycler.showProgress();
        recycler.setRefreshListener(this);
        // The same accent colour is passed for all four refresh-spinner colours.
        recycler.setRefreshingColorResources(com.norvaro.subjects.R.color.colorAccent, R.color.colorAccent,
                com.norvaro.subjects.R.color.colorAccent, R.color.colorAccent);
        recycler.getRecyclerView().addOnScrollListener(new UImagePauseOnScrollListener(com.nostra13.universalimageloader.core.ImageLoader.getInstance(), false, true));

        loadData(Page_num);
    }


    /**
     * Builds the Retrofit service on each call, and the request carries only the logged-in user's
     * ID. The Page_num parameter hides the field, and the callback captures this parameter's value
     * to choose between replacing and appending.
     */
    private void loadData(int Page_num) {

        WorkshopsController apiService = RetrofitHelper.getRetrofit().create(WorkshopsController.class);
        Call<WorkshopsBaseModel> returnedResponse = apiService.GetMyWorkshops(MainApplication.sMyPrefs.UserLoginID().get());
        returnedResponse.enqueue(new retrofit2.Callback<WorkshopsBaseModel>() {
            @Override
            public void onResponse(Call<WorkshopsBaseModel> call, Response<WorkshopsBaseModel> response) {
                // A missing body is treated as an error. The spinners are stopped, and the empty
                // view is shown only when nothing is listed yet.
                if (response.body() == null) {
                    MainApplication.Toast("حدث خطأ");
                    recycler.hideProgress();
                    recycler.setRefreshing(false);
                    if (adapter.getItem().isEmpty()) {
                        recycler.getEmptyView().setVisibility(View.VISIBLE);
                    }
                } else {

                    // A false status only shows the server's message. The workshops in the same
                    // body are still processed below.
                    if (response.body().getResponse() != null &&
                            !response.body().getResponse().getStatus()) {
                        if (!TextUtils.isEmpty(response.body().getResponse().getMessage())) {
                            MainApplication.Toast(response.body().getResponse().getMessage());
                        }
                    }
                    // This local list hides the field of the same name. A null list is swapped for
                    // an empty one so the de-duplication and end-of-paging checks still run.
                    List<Workshops> list_data = response.body().getWorkshopses();
                    if (list_data == null) {
                        list_data = new ArrayList<>();
                    }
                    // For the first page, items are replaced, the adapter is re-attached and the
                    // load-more listener is re-armed with a threshold of 1. This re-arming matters
                    // because an earlier empty page may have detached the listener.
                    if (Page_num == 1) {
                        adapter.setItems(list_data);
                        recycler.setAdapter(adapter);
                        recycler.setupMoreListener(WorkshopsActivity.this, 1);
                    } else {
                        // Drops from the incoming page every item the adapter already holds, using
                        // the items' equals. For example, if the adapter shows A and B and the
                        // response has A, B and C, only C is appended.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (!list_data.isEmpty() && list_data.contains(adapter.getItem(i))) {
                                list_data.remove(adapter.getItem(i));
                            }
                        }
                        adapter.addItems(list_data);

                    }
                    // An empty page ends paging, and this includes a page emptied by
                    // de-duplication. The progress bars are hidden and the load-more listener is
                    // detached until the next page-1 load.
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
            public void onFailure(Call<WorkshopsBaseModel> call, Throwable t) {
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
        Page_num = 1;
        isFirstPage =true;

        loadData(Page_num);

    }


    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        Page_num++;
        isFirstPage =false;

        loadData(Page_num);

    }
}
