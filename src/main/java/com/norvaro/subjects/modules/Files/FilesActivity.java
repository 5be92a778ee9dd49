/*
 * Shows the contents of one folder as a scrolling list fetched from the server through Retrofit.
 * Once views are bound, the optional folder extra chooses the key to request and the toolbar
 * title, the list is set up with a DataAdapter over list_data, and the first request is sent.
 * Pull-to-refresh and the load-more callback reset or advance the page counter and call loadData
 * again. Each successful response replaces the adapter's items, and the empty view appears
 * whenever a response or failure leaves the adapter with no items.
 */
package com.norvaro.subjects.modules.Files;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.norvaro.subjects.R;
import com.norvaro.subjects.api.RetrofitHelper;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.controller.FilesController;
import com.norvaro.subjects.model.Files;
import com.norvaro.subjects.model.FilesBaseModel;
import com.norvaro.subjects.modules.base.BaseActivity;
import com.norvaro.subjects.recyclerview.DataAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as both the refresh and the load-more listener, so the recycler's swipe and
 * scroll-end callbacks arrive in onRefresh and onMoreAsked.
 */
@EActivity(R.layout.activity_files_list)
public class FilesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    /*************************************************************
	 * Variables
	 *************************************************************/


    private DataAdapter adapter;

    /**
     * Backing list handed to the adapter; a new one is created each time InitRecyclerView runs.
     */
    List<Files> list_data;


    /**
     * Folder key sent to the API; it stays 0 when the activity is started without a Files extra.
     */
    int FileID = 0;

    /**
     * Starts at 1, is reset to 1 by onRefresh and grows by one on each onMoreAsked.
     */
    int Page_num = 1;
    /**
     * True for the initial load and refreshes, false after a load-more request.
     */
    boolean isFirstPage = true;
    /*************************************************************
     * UI Component
     *************************************************************/

    @ViewById(R.id.recycler)
    protected SuperRecyclerView recycler;
    @ViewById(R.id.status_bar)
    protected View status_bar;
    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    /**
     * Folder whose children are listed, set by the launching intent (FilesListRow passes the
     * tapped folder); null when no extra was given.
     */
    @Extra
    Files files;


    /*************************************************************
     * Initialization
     *************************************************************/

    @AfterViews
    protected void AfterViews() {
        // Sizes the placeholder view to the system status bar height so the toolbar sits below it.
        status_bar.getLayoutParams().height = getStatusBarHeight();

        // Default title, replaced below by the folder's own title when a folder was passed in.
        toolbar_title.setText("الملفات");
        if (files != null) {
            FileID = files.getKey();
            toolbar_title.setText(files.getTitle());
        }
        // Paging state is reset before the first request so every fresh view binding starts from
        // page 1.
        Page_num = 1;
        isFirstPage = true;
        InitRecyclerView();

    }

    
    private void InitRecyclerView() {
        recycler.getRecyclerView().setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // No item animator, so replacing the whole item set does not animate each row change.
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(linearLayoutManager);

        list_data = new ArrayList<>();
        // Each entry is shown with the row_files_list layout.
        adapter = new DataAdapter(R.layout.row_files_list, list_data, recycler.getRecyclerView());
        recycler.setAdapter(adapter);

        // The progress indicator stays up until a response or failure hides it.
        recycler.showProgress();

        recycler.setRefreshListener(this);
        recycler.setRefreshingColorResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);

        loadData(Page_num);
    }


    private void loadData(final int Page_num) {


        // The service is built on every call; the request carries only FileID.
        FilesController apiService = RetrofitHelper.getRetrofit().create(FilesController.class);
        Call<FilesBaseModel> call = apiService.GetFoldersFiles(
                FileID);

        call.enqueue(new Callback<FilesBaseModel>() {
            @Override
            public void onResponse(Call<FilesBaseModel> call, Response<FilesBaseModel> response) {

                // Retrofit gives a null body for error status codes or an empty body. The spinners
                // are stopped, and the empty view is shown only when no rows are listed yet, so a
                // failed refresh keeps the rows already on screen.
                if (response.body() == null) {
                    MainApplication.Toast("حدث خطأ");
                    recycler.hideProgress();
                    recycler.setRefreshing(false);
                    if (adapter.getItem().isEmpty()) {
                        recycler.getEmptyView().setVisibility(View.VISIBLE);
                    }
                } else {
                    // A false status with a message shows that message, but the files in the body
                    // are still read and shown below.
                    if (response.body().getResponse() != null && !response.body().getResponse().getStatus()) {
                        if (!TextUtils.isEmpty(response.body().getResponse().getMessage())) {
                            MainApplication.Toast(response.body().getResponse().getMessage());
                        }
                    }

                    List<Files> list = response.body().getFiles();

                    // A missing files array is treated as an empty list, so the adapter never
                    // receives null.
                    if (list == null) {
                        list = new ArrayList<>();
                    }

                    // Replaces, rather than appends to, the adapter's items and reattaches the
                    // adapter.
                    adapter.setItems(list);
                    recycler.setAdapter(adapter);
                    recycler.setupMoreListener(null, 1);

                    if (list == null || list.isEmpty()) {
                        recycler.hideProgress();
                        recycler.hideMoreProgress();
                        recycler.setupMoreListener(null, 1);
                    }
                    // Checked after the replacement, so a response with zero files shows the empty
                    // view.
                    if (adapter.getItem().isEmpty()) {
                        recycler.getEmptyView().setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<FilesBaseModel> call, Throwable t) {
                // Network or parsing failure: the spinners stop and any rows already shown are
                // kept.
                Log.d("TAG", "onFailure : " + t.getMessage());

                recycler.hideProgress();
                recycler.setRefreshing(false);
                if (adapter.getItem().isEmpty()) {
                    recycler.getEmptyView().setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /*************************************************************
     * Actions
     *************************************************************/

    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        super.onBackPressed();
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 and reloads the current folder.
        Page_num = 1;
        isFirstPage = true;

        loadData(Page_num);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Advances the page and requests again, e.g. the first load-more call moves Page_num from
        // 1 to 2.
        Page_num++;
        isFirstPage = false;

        loadData(Page_num);
    }
}
