/*
 * Lists partnership units page by page, with pull-to-refresh and a request for the next page
 * whenever the list is scrolled to its end. AfterViews prepares the header and calls
 * InitRecyclerView, which creates the adapter and loads page 1 through loadData. Each request
 * sends Constants.PAGE_SIZE and a page number; a page-1 answer replaces the rows, and a later page
 * is appended once rows already shown have been dropped from it. Page_num is shared by the refresh
 * and more callbacks and the response handlers: answers for outdated pages are ignored, and a
 * failed later page is stepped back so it can be asked for again.
 */
package com.norvaro.subjects.modules.PartnershipUnits;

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
import com.norvaro.subjects.app.Constants;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.controller.PartnershipUnitsController;
import com.norvaro.subjects.model.News;
import com.norvaro.subjects.model.PartnershipUnits;
import com.norvaro.subjects.model.PartnershipUnitsModel;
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

@EActivity(R.layout.activity_partnership_units_list)
public class PartnershipUnitsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener , OnMoreListener {

    @ViewById(R.id.recycler)
    protected SuperRecyclerView recycler;

    private DataAdapter adapter;
    List<News> list_data;
    /**
     * Highest page asked for so far; onMoreAsked raises it, onRefresh resets it to 1, and a failed
     * later page lowers it again.
     */
    int Page_num=1;
    /**
     * Set together with Page_num. The answer for page 1 replaces the adapter contents; a later
     * page's is appended to them.
     */
    boolean isFirstPage = true;

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    @ViewById(R.id.status_bar)
    protected View status_bar;
    @AfterViews
    protected void AfterViews() {
        status_bar.getLayoutParams().height = getStatusBarHeight();
        toolbar_title.setText("لجان الشراكة");
        Page_num=1;
        isFirstPage = true;
        InitRecyclerView();
    }

    private void InitRecyclerView(){
        // Adds the image-pause scroll listener from the shared ImageLoader to the inner
        // RecyclerView.
        recycler.getRecyclerView().addOnScrollListener(new UImagePauseOnScrollListener(ImageLoader.getInstance(), false, true));
        recycler.getRecyclerView().setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(linearLayoutManager);

        list_data = new ArrayList<>();
        // Each row is inflated from row_partnership_units_list, and DataAdapter binds the matching
        // item into it.
        adapter = new DataAdapter(R.layout.row_partnership_units_list, list_data,recycler.getRecyclerView());

        recycler.setAdapter(adapter);
        recycler.showProgress();
        recycler.setRefreshListener(this);
        recycler.setRefreshingColorResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        recycler.getRecyclerView().addOnScrollListener(new UImagePauseOnScrollListener(ImageLoader.getInstance(), false, true));

        loadData(Page_num);
    }

    /**
     * The final parameter shadows the field, so the callbacks can compare the page this request
     * was sent for with the page asked for now, PartnershipUnitsActivity.this.Page_num.
     */
    private void loadData(final int Page_num) {
        PartnershipUnitsController apiService = RetrofitHelper.getRetrofit().create(PartnershipUnitsController.class);

        apiService.GetPartnershipUnitsList(Constants.PAGE_SIZE,Page_num)
                .enqueue(new retrofit2.Callback<PartnershipUnitsModel>() {
                    // Example for the check below: pages 1 to 3 are loaded, then a refresh sets
                    // the field to 1 while page 3 is still in flight; the page-3 answer arrives
                    // with 3 not equal to 1 and is dropped. Page-1 answers are never dropped by
                    // this check.
                    @Override
                    public void onResponse(Call<PartnershipUnitsModel> call, Response<PartnershipUnitsModel> response) {
                        // A later page asked for before a refresh is stale once paging has started again.
                        if (Page_num > 1 && PartnershipUnitsActivity.this.Page_num != Page_num)
                            return;
                        // A null body stops both spinners; rows already shown stay, and the empty
                        // view appears only when nothing is listed.
                        if (response.body() == null) {
                            MainApplication.Toast("حدث خطأ");
                            recycler.hideProgress();
                            recycler.setRefreshing(false);
                            // A failed later page is asked for again at the next scroll to the end.
                            if (Page_num > 1 && PartnershipUnitsActivity.this.Page_num == Page_num) {
                                // Example: the request for page 3 fails while the field is also 3;
                                // the field drops to 2, so the next onMoreAsked raises it back to
                                // 3.
                                PartnershipUnitsActivity.this.Page_num--;
                                recycler.hideMoreProgress();
                                // Clearing the loading-more state together with the more-progress
                                // lets SuperRecyclerView call onMoreAsked again.
                                recycler.setLoadingMore(false);
                            }
                            if (adapter.getItem().isEmpty()){
                                recycler.getEmptyView().setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A server message is shown only for a false status with a non-empty
                            // message; the units in the same answer are still listed.
                            if (response.body().getResponse() != null && !response.body().getResponse().getStatus() && !TextUtils.isEmpty(response.body().getResponse().getMessage())) {
                                MainApplication.Toast(response.body().getResponse().getMessage());
                            }
                            List<PartnershipUnits> partnershipUnits = response.body().getPartnershipUnits();
                            if (partnershipUnits == null) {
                                partnershipUnits = new ArrayList<PartnershipUnits>();
                            }
                            // The more-listener is attached only after a page-1 answer, so paging
                            // starts again after each refresh.
                            if (Page_num == 1) {
                                adapter.setItems(partnershipUnits);
                                recycler.setAdapter(adapter);

                                recycler.setupMoreListener(PartnershipUnitsActivity.this, 1);
                            } else {
                                // Removes from the new page each unit the adapter already holds,
                                // matched by equals. Example: the adapter holds U1, U2 and the
                                // page brings U2, U3; only U3 is appended.
                                for(int i=0;i<adapter.getItemCount();i++){
                                    if(!partnershipUnits.isEmpty() && partnershipUnits.contains(adapter.getItem(i)))
                                        partnershipUnits.remove(adapter.getItem(i));
                                }
                                adapter.addItems(partnershipUnits);
                            }

                            // An empty page, including one whose units were all duplicates,
                            // detaches the more-listener and ends paging until the next page-1
                            // answer.
                            if (partnershipUnits == null || partnershipUnits.isEmpty()) {
                                recycler.hideProgress();
                                recycler.hideMoreProgress();
                                recycler.setupMoreListener(null, 1);
                            }
                            if (adapter.getItem().isEmpty()){
                                recycler.getEmptyView().setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PartnershipUnitsModel> call, Throwable t) {
                        Log.d("TAG", "onFailure : " + t.getMessage());
                        recycler.hideProgress();
                        recycler.setRefreshing(false);
                        // The rollback happens only while the failed page is still the current
                        // one; after a refresh has set the field to 1, a failing older page leaves
                        // the field alone.
                        if (Page_num > 1 && PartnershipUnitsActivity.this.Page_num == Page_num) {
                            PartnershipUnitsActivity.this.Page_num--;
                            recycler.hideMoreProgress();
                            recycler.setLoadingMore(false);
                        }
                        if (adapter.getItem().isEmpty()){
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
        // A refresh asks for page 1 again; its answer replaces every row and attaches the
        // more-listener anew.
        Page_num=1;
        isFirstPage = true;
        loadData(Page_num);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Raises the page before sending, so the response handlers can tell whether their page is
        // still current.
        Page_num=Page_num+1;
        isFirstPage = false;
        loadData(Page_num);
    }



}
