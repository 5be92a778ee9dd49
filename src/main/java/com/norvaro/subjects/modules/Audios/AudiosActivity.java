/*
 * Shows audio recordings in a SuperRecyclerView and loads pages of Constants.PAGE_SIZE through
 * Retrofit. Once the views are bound, InitRecyclerView sets up an empty adapter and asks for page
 * 1. onRefresh resets to page 1, and onMoreAsked raises Page_num before asking for the next page.
 * Page_num is shared between these entry points and the asynchronous callback, which compares it
 * with the page the call was made for, so it can ignore stale answers and step back after a failed
 * later page. The first page replaces the adapter's items; later pages are appended after dropping
 * items already shown.
 */
package com.norvaro.subjects.modules.Audios;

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
import com.norvaro.subjects.app.Constants;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.controller.AudiosController;
import com.norvaro.subjects.model.Audios;
import com.norvaro.subjects.model.AudiosBaseModel;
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

/**
 * Paged list of audio recordings, 20 a page. Pull-to-refresh reloads page 1, and scrolling near
 * the end asks for the next page.
 */
@EActivity(R.layout.activity_audios_list)
public class AudiosActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    @ViewById(R.id.status_bar)
    protected View status_bar;
    @ViewById(R.id.recycler)
    protected SuperRecyclerView recycler;
    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    /**
     * Handed to the adapter at setup. Later items arrive through setItems and addItems.
     */
    List<Audios> list_data;
    private DataAdapter adapter;

    /**
     * The highest page asked for so far. It starts at 1, is raised by onMoreAsked and is lowered
     * again when that page fails.
     */
    int Page_num = 1;
    boolean isFirstPage = true;

    @AfterViews
    protected void AfterViews() {
        // Sets the spacer's height from the base class's status bar height.
        status_bar.getLayoutParams().height = getStatusBarHeight();
        toolbar_title.setText("الصوتيات");
        Page_num = 1;
        isFirstPage = true;
        InitRecyclerView();
    }

    private void InitRecyclerView() {
        recycler.getRecyclerView().setHasFixedSize(true);
        // With no item animator, replacing or appending items shows no change animation.
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(new LinearLayoutManager(this));

        list_data = new ArrayList<>();
        adapter = new DataAdapter(R.layout.row_audios_list, list_data, recycler.getRecyclerView());
        recycler.setAdapter(adapter);
        recycler.showProgress();
        recycler.setRefreshListener(this);
        recycler.setRefreshingColorResources(R.color.colorAccent,
                R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        // Page_num is 1 here, so the first call fetches the first page.
        loadData(Page_num);
    }

    /**
     * The parameter Page_num shadows the field. Inside the callback, Page_num is the page this
     * call asked for, and AudiosActivity.this.Page_num is the current one.
     */
    private void loadData(int Page_num) {
        AudiosController apiService = RetrofitHelper.getRetrofit().create(AudiosController.class);
        // Retrofit on Android runs the call off the main thread and delivers the callback on the
        // main thread, so the views can be touched inside it.
        apiService.GetAudiosList(Constants.PAGE_SIZE, Page_num).enqueue(new Callback<AudiosBaseModel>() {
            // For example, page 3 is asked for, then a refresh sets the field to 1; the late page
            // 3 answer sees that 1 differs from 3 and is dropped. A late page 1 answer is never
            // dropped.
            @Override
            public void onResponse(Call<AudiosBaseModel> call, Response<AudiosBaseModel> response) {
                // A later page asked for before a refresh is stale once paging has started again.
                if (Page_num > 1 && AudiosActivity.this.Page_num != Page_num)
                    return;
                // Retrofit gives a null body for a non-success answer, so the loading indicators
                // are stopped here as well.
                if (response.body() == null) {
                    MainApplication.Toast("حدث خطأ");
                    recycler.hideProgress();
                    recycler.setRefreshing(false);
                    // A failed later page is asked for again at the next scroll to the end.
                    if (Page_num > 1 && AudiosActivity.this.Page_num == Page_num) {
                        // For example, page 4 fails while the field is 4, so the field drops to 3
                        // and the next onMoreAsked asks for 4 again.
                        AudiosActivity.this.Page_num--;
                        recycler.hideMoreProgress();
                        recycler.setLoadingMore(false);
                    }
                    // When nothing is listed, the empty view is shown instead of a blank list.
                    if (adapter.getItem().isEmpty())
                        recycler.getEmptyView().setVisibility(View.VISIBLE);
                    return;
                }
                // A false status with a message is shown as a toast, but any data is still
                // processed below.
                if (response.body().getResponse() != null && !response.body().getResponse().getStatus()
                        && !TextUtils.isEmpty(response.body().getResponse().getMessage())) {
                    MainApplication.Toast(response.body().getResponse().getMessage());
                }
                // A missing list is treated as an empty page.
                List<Audios> audios = response.body().getAudios();
                if (audios == null)
                    audios = new ArrayList<>();

                // The first page replaces the list; later pages drop items already listed.
                if (Page_num == 1) {
                    adapter.setItems(audios);
                    // The adapter is set again after its items are replaced. The more-listener is
                    // reattached because an earlier empty page may have detached it.
                    recycler.setAdapter(adapter);
                    recycler.setupMoreListener(AudiosActivity.this, 1);
                } else {
                    // Removal relies on Audios.equals. For example, if A and B are shown and the
                    // page brings B and C, then B is stripped and only C is appended.
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        // The isEmpty check skips the lookups once every new item has turned out
                        // to be a duplicate.
                        if (!audios.isEmpty() && audios.contains(adapter.getItem(i)))
                            audios.remove(adapter.getItem(i));
                    }
                    adapter.addItems(audios);
                }

                // An empty page ends paging until the next refresh.
                if (audios.isEmpty()) {
                    // A page whose items were all duplicates also lands here, because they were
                    // removed above.
                    recycler.hideProgress();
                    recycler.hideMoreProgress();
                    // Passing null detaches the listener, so onMoreAsked stops until a page 1
                    // answer reattaches it.
                    recycler.setupMoreListener(null, 1);
                }
                if (adapter.getItem().isEmpty())
                    recycler.getEmptyView().setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<AudiosBaseModel> call, Throwable t) {
                // A network or conversion failure gets the same clean-up as a null body, but
                // without a toast.
                Log.d("TAG", "onFailure : " + t.getMessage());
                recycler.hideProgress();
                recycler.setRefreshing(false);
                // Steps the page back only if no newer request has moved the field since.
                if (Page_num > 1 && AudiosActivity.this.Page_num == Page_num) {
                    AudiosActivity.this.Page_num--;
                    recycler.hideMoreProgress();
                    recycler.setLoadingMore(false);
                }
                if (adapter.getItem().isEmpty())
                    recycler.getEmptyView().setVisibility(View.VISIBLE);
            }
        });
    }

    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        super.onBackPressed();
    }

    @Override
    public void onRefresh() {
        // Resets paging so the answer replaces the list. A later-page answer still in flight is
        // then dropped by the check in onResponse.
        Page_num = 1;
        isFirstPage = true;
        loadData(Page_num);
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // Raised before the call so the callback can tell whether its page is still the latest
        // one.
        Page_num++;
        isFirstPage = false;
        loadData(Page_num);
    }
}
