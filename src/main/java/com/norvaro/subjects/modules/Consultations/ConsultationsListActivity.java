/*
 * Shows the logged-in user's consultation requests in a pull-to-refresh list that loads more on
 * scroll. AfterViews sizes the header and calls InitRecyclerView, which builds an adapter over the
 * empty list_data and makes the first loadData call. loadData enqueues a Retrofit request with the
 * stored login ID. Its callback replaces the rows for page 1, or appends only new items for a
 * later page. onRefresh resets paging to page 1 and onMoreAsked advances it. An empty answer
 * switches load-more off, and an empty adapter shows the empty view.
 */
package com.norvaro.subjects.modules.Consultations;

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
import com.norvaro.subjects.controller.ConsultationController;
import com.norvaro.subjects.model.ConsultationBaseModel;
import com.norvaro.subjects.model.Consultations;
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

@EActivity(R.layout.activity_consultations_list)
public class ConsultationsListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    /**
     * Page number of the next request: reset to 1 by AfterViews and onRefresh, and raised by one
     * in onMoreAsked.
     */
    int Page_num = 1;
    /**
     * Set together with Page_num by every caller of loadData. The answer for page 1 replaces the
     * shown list; a later page's is appended to it.
     */
    boolean isFirstPage = true;

    @ViewById(R.id.recycler)
    protected SuperRecyclerView recycler;
    List<Consultations> list_data;
    private DataAdapter adapter;

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    @ViewById(R.id.status_bar)
    protected View status_bar;


    @AfterViews
    protected void AfterViews() {
        // Sizes the spacer view to the device's status bar height, as reported by BaseActivity.
        status_bar.getLayoutParams().height = getStatusBarHeight();

        toolbar_title.setText("الاستشارات");
        Page_num = 1;
        isFirstPage = true;
        InitRecyclerView();
    }


    /**
     * Sets up the list, binds an adapter over list_data with row_consultations_list as the row
     * layout, shows the progress spinner and asks for the first page; the refresh listener is
     * attached here, while load-more is attached only when a page 1 answer arrives.
     */
    private void InitRecyclerView() {
        recycler.getRecyclerView().addOnScrollListener(new UImagePauseOnScrollListener(ImageLoader.getInstance(), false, true));
        recycler.getRecyclerView().setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(linearLayoutManager);

        list_data = new ArrayList<>();
        adapter = new DataAdapter(R.layout.row_consultations_list, list_data, recycler.getRecyclerView());
        recycler.setAdapter(adapter);
        recycler.showProgress();
        recycler.setRefreshListener(this);
        recycler.setRefreshingColorResources(R.color.colorAccent, R.color.colorAccent,
                R.color.colorAccent, R.color.colorAccent);

        recycler.getRecyclerView().addOnScrollListener(new UImagePauseOnScrollListener(ImageLoader.getInstance(), false, true));
        loadData(Page_num);
    }


    /**
     * The parameter shadows the field, so the callback sees the page this call was made for even
     * if onMoreAsked changes the field before the answer arrives; the request itself carries only
     * the login ID.
     */
    private void loadData(int Page_num) {

        ConsultationController apiService = RetrofitHelper.getRetrofit().create(ConsultationController.class);
        Call<ConsultationBaseModel> CallModel = apiService.GetRequestsByUserId(
                MainApplication.sMyPrefs.UserLoginID().get());

        CallModel.enqueue(new Callback<ConsultationBaseModel>() {
            @Override
            public void onResponse(Call<ConsultationBaseModel> call,
                                   Response<ConsultationBaseModel> response) {

                // A null body stops the progress and refresh spinners, and shows the empty view
                // only when no rows are already on screen.
                if (response.body() == null) {
                    MainApplication.Toast("حدث خطأ");
                    recycler.hideProgress();
                    recycler.setRefreshing(false);
                    if (adapter.getItem().isEmpty()) {
                        recycler.getEmptyView().setVisibility(View.VISIBLE);
                    }
                } else {

                    // A server message is toasted only when the status is false and the message is
                    // non-empty; the list is still processed afterwards.
                    if (response.body().getResponse() != null
                            && !response.body().getResponse().getStatus()
                            && !TextUtils.isEmpty(response.body().getResponse().getMessage())) {
                        MainApplication.Toast(response.body().getResponse().getMessage());
                    }

                    List<Consultations> list = response.body().getConsultationses();
                    if (list == null) {
                        list = new ArrayList<>();
                    }

                    // Page 1 replaces every row and attaches this activity as the load-more
                    // listener again, so after a refresh paging can resume even if it had ended.
                    if (Page_num == 1) {
                        adapter.setItems(list);
                        recycler.setAdapter(adapter);
                        recycler.setupMoreListener(ConsultationsListActivity.this, 1);
                    } else {
                        // drop items that are already shown
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            // List.remove(Object) drops the first element equal to each shown row,
                            // so with rows [A, B] shown and [B, C] returned, only C is appended;
                            // equality comes from Consultations.equals.
                            if (!list.isEmpty())
                                if (list.contains(adapter.getItem(i))) {
                                    list.remove(adapter.getItem(i));
                                }
                        }
                        adapter.addItems(list);

                    }

                    // An empty answer ends paging: passing null as the listener stops further
                    // onMoreAsked calls until a page 1 answer sets it again.
                    if (list == null || list.isEmpty()) {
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
            public void onFailure(Call<ConsultationBaseModel> call, Throwable t) {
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
        // Pull-to-refresh restarts at page 1, so the answer replaces every row.
        Page_num = 1;
        isFirstPage = true;
        loadData(Page_num);
    }


    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // The coming answer, for a later page, is appended to the current rows.
        Page_num++;
        isFirstPage = false;
        loadData(Page_num);
    }

    @Click(R.id.AddConsultations)
    protected void AddConsultations() {
        // Opens the screen for writing a new consultation through its intent builder.
        AddConsultationsActivity_.intent(this).start();
    }


}
