/*
 * Lists success partners page by page in a SuperRecyclerView. AfterViews sets up the header and
 * the list, then loads page 1; pull-to-refresh resets to page 1, and scrolling to the end asks for
 * the next page through onMoreAsked. Page_num is the shared state: onMoreAsked advances it before
 * the request, and each callback compares its own page with the field to drop stale answers and to
 * step back after a failure. Later pages are appended after removing rows already shown, and an
 * empty page turns paging off until a refresh.
 */
package com.norvaro.subjects.modules.SuccessPartners;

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
import com.norvaro.subjects.controller.SuccessPartnersController;
import com.norvaro.subjects.model.SuccessPartners;
import com.norvaro.subjects.model.SuccessPartnersModel;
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

@EActivity(R.layout.activity_success_partners_list)
public class SuccessPartnersActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

	@ViewById(R.id.recycler)
	protected SuperRecyclerView recycler;


	@ViewById(R.id.status_bar)
	protected View status_bar;

	@ViewById(R.id.toolbar_title)
	protected TextView toolbar_title;

	/**
	 * Made in InitRecyclerView over list_data; page answers reach it through setItems and
	 * addItems.
	 */
	private DataAdapter adapter;

	/**
	 * Page numbers start at 1. The answer for page 1 replaces the list; a later page's is appended.
	 */
	int Page_num = 1;
	boolean isFirstPage = true;
	List<SuccessPartners> list_data;

	@AfterViews
	protected void AfterViews() {

		status_bar.getLayoutParams().height = getStatusBarHeight();
		toolbar_title.setText("شركاء النجاح");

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
		adapter = new DataAdapter(R.layout.row_success_partner_list, list_data, recycler.getRecyclerView());

		recycler.setAdapter(adapter);
		// Shows the list's progress state until the first answer arrives.
		recycler.showProgress();
		recycler.setRefreshListener(this);
		recycler.setRefreshingColorResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);

		recycler.getRecyclerView().addOnScrollListener(new UImagePauseOnScrollListener(ImageLoader.getInstance(), false, true));

		loadData(Page_num);

	}

	/**
	 * The parameter shadows the field: inside the callback Page_num is the page this request asked
	 * for, and SuccessPartnersActivity.this.Page_num is the page the screen is on now.
	 */
	private void loadData(int Page_num) {
		SuccessPartnersController apiService = RetrofitHelper.getRetrofit().create(SuccessPartnersController.class);
		apiService.GetSuccessPartnersList(Constants.PAGE_SIZE, Page_num).enqueue(new retrofit2.Callback<SuccessPartnersModel>() {
			@Override
			public void onResponse(Call<SuccessPartnersModel> call, Response<SuccessPartnersModel> response) {
				// A later page asked for before a refresh is stale once paging has started again.
				if (Page_num > 1 && SuccessPartnersActivity.this.Page_num != Page_num)
					return;
				if (response.body() == null) {
					MainApplication.Toast("حدث خطأ");
					recycler.hideProgress();
					recycler.setRefreshing(false);
					// A failed later page is asked for again at the next scroll to the end.
					if (Page_num > 1 && SuccessPartnersActivity.this.Page_num == Page_num) {
						SuccessPartnersActivity.this.Page_num--;
						recycler.hideMoreProgress();
						recycler.setLoadingMore(false);
					}
					if (adapter.getItem().isEmpty()) {
						recycler.getEmptyView().setVisibility(View.VISIBLE);
					}
				} else {
					// A false status only shows the server's message; any list in the same body is
					// still used.
					if (response.body().getResponse() != null && !response.body().getResponse().getStatus()) {
						if (!TextUtils.isEmpty(response.body().getResponse().getMessage()))
							MainApplication.Toast(response.body().getResponse().getMessage());
					}
					List<SuccessPartners> successPartners = response.body().getSuccessPartnerses();
					// A missing list counts as empty, so a refresh with no data clears the rows.
					if (successPartners == null) {
						successPartners = new ArrayList<>();
					}
					if (Page_num == 1) {
						adapter.setItems(successPartners);
						recycler.setAdapter(adapter);
						// Re-arms paging with a threshold of 1, which is needed after a refresh
						// because an earlier empty page detaches the more listener.
						recycler.setupMoreListener(SuccessPartnersActivity.this, 1);
					} else {
						//to remove duplicates
						for (int i = 0; i < adapter.getItemCount(); i++) {
							if (!successPartners.isEmpty() && successPartners.contains(adapter.getItem(i))) {
								successPartners.remove(adapter.getItem(i));
							}
						}
						adapter.addItems(successPartners);
					}

					// An empty page, including one emptied by the duplicate check, ends paging by
					// detaching the more listener until a page-1 answer re-arms it.
					if (successPartners == null || successPartners.isEmpty()) {
						recycler.hideProgress();
						recycler.hideMoreProgress();
						recycler.setupMoreListener(null, 1);
					}

					// The empty view appears only when the adapter has no rows at all, not for an
					// empty later page.
					if (adapter.getItem().isEmpty()) {
						recycler.getEmptyView().setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onFailure(Call<SuccessPartnersModel> call, Throwable t) {
				Log.d("TAG", "onFailure : " + t.getMessage());
				recycler.hideProgress();
				recycler.setRefreshing(false);
				if (Page_num > 1 && SuccessPartnersActivity.this.Page_num == Page_num) {
					SuccessPartnersActivity.this.Page_num--;
					recycler.hideMoreProgress();
					recycler.setLoadingMore(false);
				}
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
		// Going back to page 1 also makes any later page still in flight stale, so its answer is
		// dropped when it arrives.
		Page_num = 1;
		isFirstPage = true;
		loadData(Page_num);
	}

	@Override
	public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
		// Page_num moves forward before the request is sent, and a failed request steps it back.
		Page_num++;
		isFirstPage = false;
		loadData(Page_num);
	}

}
