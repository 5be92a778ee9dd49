/*
 * Shows the logged-in user's school activities in a swipe-to-refresh list with load-more paging.
 * Setup after view injection builds the adapter over an empty list and starts the first request.
 * Refresh resets the page counter to 1, and each load-more request increments it before calling
 * the same loader. The loader's callback uses the page number it was called with to decide whether
 * to replace the adapter contents or append deduplicated items. It detaches the load-more listener
 * once a response adds nothing new.
 */
package com.norvaro.subjects.modules.SchoolsActivities;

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
import com.norvaro.subjects.controller.SchoolsActivitiesController;
import com.norvaro.subjects.model.SchoolsActivities;
import com.norvaro.subjects.model.SchoolsActivitiesBaseModel;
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

@EActivity(R.layout.activity_schools_activities_list)
public class SchoolsActivitiesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    @ViewById(R.id.recycler)
    protected SuperRecyclerView recycler;
    @ViewById(R.id.status_bar)
    protected View status_bar;
    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    private DataAdapter adapter;
    /**
     * Backing list handed to the adapter at construction; later updates go through the adapter's
     * setItems and addItems.
     */
    List<SchoolsActivities> list_data;
    /**
     * Page counter shared by refresh and load-more; 1 means the next response replaces the list
     * instead of appending to it.
     */
    int Page_num = 1;
    boolean isFirstPage = true;

    @AfterViews
    protected void AfterViews() {
        // Sizes the spacer view to the status bar height so the custom toolbar sits below it.
        status_bar.getLayoutParams().height = getStatusBarHeight();
        toolbar_title.setText("الأنشطة المدرسية");
        // Reset here as well as in onRefresh so the first load always takes the replace path.
        Page_num = 1;
        isFirstPage = true;
        InitRecyclerView();
    }

    private void InitRecyclerView() {
        recycler.getRecyclerView().addOnScrollListener(new UImagePauseOnScrollListener(ImageLoader.getInstance(), false, true));
        recycler.getRecyclerView().setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(linearLayoutManager);
        list_data = new ArrayList<>();
        adapter = new DataAdapter(R.layout.row_schools_activities_list, list_data, recycler.getRecyclerView());
        recycler.setAdapter(adapter);
        // Shows the initial loading indicator; the failure and empty-response paths hide it
        // explicitly.
        recycler.showProgress();
        recycler.setRefreshListener(this);
        recycler.setRefreshingColorResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        recycler.getRecyclerView().addOnScrollListener(new UImagePauseOnScrollListener(ImageLoader.getInstance(), false, true));
        loadData(Page_num);
    }

    /**
     * Requests the activities for the stored login ID and merges the result into the adapter. The
     * page argument is captured by the callback and only selects between replacing (page 1) and
     * appending (any later page).
     */
    private void loadData(int Page_num) {
        SchoolsActivitiesController apiService = RetrofitHelper.getRetrofit().create(SchoolsActivitiesController.class);
        apiService.GetUserActivities(MainApplication.sMyPrefs.UserLoginID().get()).enqueue(new retrofit2.Callback<SchoolsActivitiesBaseModel>() {
            @Override
            public void onResponse(Call<SchoolsActivitiesBaseModel> call, Response<SchoolsActivitiesBaseModel> response) {
                // A missing body, as Retrofit gives for a non-2xx response, ends loading with an
                // error toast. The empty view appears only if nothing is listed yet, so a failed
                // refresh keeps the earlier rows.
                if (response.body() == null) {
                    MainApplication.Toast("حدث خطأ");
                    recycler.hideProgress();
                    recycler.setRefreshing(false);
                    if (adapter.getItem().isEmpty()) {
                        recycler.getEmptyView().setVisibility(View.VISIBLE);
                    }
                } else {
                    // A false status flag with a non-empty message is shown to the user, but the
                    // item list is still processed below.
                    if (response.body().getResponse() != null && !response.body().getResponse().getStatus()
                            && !TextUtils.isEmpty(response.body().getResponse().getMessage()))
                        MainApplication.Toast(response.body().getResponse().getMessage());
                    List<SchoolsActivities> schoolsActivities = response.body().getSchoolsActivities();
                    // Treats a missing list as empty so the merge and end-of-data checks below
                    // need no null handling.
                    if (schoolsActivities == null) schoolsActivities = new ArrayList<>();
                    if (Page_num == 1) {
                        // Page 1 replaces everything and re-attaches this activity as the
                        // load-more listener, which undoes a detach made after an earlier final
                        // page.
                        adapter.setItems(schoolsActivities);
                        recycler.setAdapter(adapter);
                        recycler.setupMoreListener(SchoolsActivitiesActivity.this, 1);
                    } else {
                        // Drops incoming items already in the adapter, judged by equals. Example:
                        // the adapter holds A and B and the response brings A, B, C, so only C is
                        // appended. If the response repeats only shown items, the list ends up
                        // empty and paging stops below.
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (!schoolsActivities.isEmpty()) {
                                if (schoolsActivities.contains(adapter.getItem(i))) {
                                    schoolsActivities.remove(adapter.getItem(i));
                                }
                            }
                        }
                        adapter.addItems(schoolsActivities);
                    }
                    // An empty result after deduplication is treated as the end of data: the
                    // progress indicators are hidden and the load-more listener is removed by
                    // passing null.
                    if (schoolsActivities == null || schoolsActivities.isEmpty()) {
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
            public void onFailure(Call<SchoolsActivitiesBaseModel> call, Throwable t) {
                // Network or parsing failures only clear the loading indicators; the rows already
                // shown are left as they were.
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
        // Pull-to-refresh restarts at page 1 so the response replaces the whole list.
        Page_num = 1;
        isFirstPage = true;
        loadData(Page_num);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Advances the page before loading so the callback appends; the counter is not rolled back
        // if the request fails.
        Page_num++;
        isFirstPage = false;
        loadData(Page_num);
    }
}
