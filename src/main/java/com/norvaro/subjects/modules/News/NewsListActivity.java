/*
 * Shows a paged list of news, with pull-to-refresh and load-more. It uses the educational-news
 * endpoint when isEducationalNews is set and the general endpoint otherwise. The Page_num field
 * holds the page last asked for: AfterViews and onRefresh set it to 1, and onMoreAsked increments
 * it. Each request callback compares the page it asked for with the field, both to drop stale
 * answers and to step the field back after a failed later page. Page 1 replaces the adapter's
 * items and re-arms load-more, later pages are appended without items already shown, and an empty
 * page turns load-more off.
 */
package com.norvaro.subjects.modules.News;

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
import com.norvaro.subjects.controller.NewsController;
import com.norvaro.subjects.model.News;
import com.norvaro.subjects.model.NewsBaseModel;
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
import retrofit2.Response;

@EActivity(R.layout.activity_news_list)
public class NewsListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    /**
     * Set by the caller; it also chooses the toolbar title. When the extra is absent, the general
     * news feed is used.
     */
    @Extra
    boolean isEducationalNews = false;

    @ViewById(R.id.status_bar)
     protected View status_bar;

    @ViewById(R.id.recycler)
    protected SuperRecyclerView recycler;

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    /**
     * This same list object is handed to DataAdapter; later updates go through the adapter's
     * setItems and addItems.
     */
    List<News> list_data;
    private DataAdapter adapter;

    /**
     * Page_num is 1-based. The answer for page 1 replaces the list; a later page's answer is
     * appended to it.
     */
    int Page_num = 1;
    boolean isFirstPage = true;


    @AfterViews
    protected void AfterViews() {
        status_bar.getLayoutParams().height = getStatusBarHeight();

        if (isEducationalNews)
            toolbar_title.setText("اخبار الإدارات التعليمية");
        else
            toolbar_title.setText("الأخبار");

        Page_num = 1;
        isFirstPage = true;
        InitRecyclerView();



    }

    private void InitRecyclerView() {
        recycler.getRecyclerView().addOnScrollListener(
                new UImagePauseOnScrollListener(
                        ImageLoader.getInstance(), false, true));
        recycler.getRecyclerView().setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(linearLayoutManager);


        list_data = new ArrayList<>();
        adapter = new DataAdapter(R.layout.row_education_news_list, list_data, recycler.getRecyclerView());
        recycler.setAdapter(adapter);
        // Shows the full-screen progress before the first request is sent.
        recycler.showProgress();
        recycler.setRefreshListener(this);
        recycler.setRefreshingColorResources(R.color.colorAccent,
                R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        recycler.getRecyclerView().addOnScrollListener(
                new UImagePauseOnScrollListener(
                        ImageLoader.getInstance(), false, true));
        if (isEducationalNews)
            loadEducationalNewsData(Page_num);
        else
            loadNewsData(Page_num);

    }

    /**
     * The parameter shadows the field. Inside the callbacks, Page_num is the page this request
     * asked for, and NewsListActivity.this.Page_num is the page asked for most recently.
     */
    private void loadNewsData(int Page_num) {
        NewsController apiService =
                RetrofitHelper.getRetrofit().create(NewsController.class);


        // The call to execute the controller and return a response
        apiService.GetNews(Constants.PAGE_SIZE, Page_num)
                .enqueue(new retrofit2.Callback<NewsBaseModel>() {
                    @Override
                    public void onResponse(Call<NewsBaseModel> call, Response<NewsBaseModel>
                            response) {
                        // A later page asked for before a refresh is stale once paging has started again.
                        if (Page_num > 1 && NewsListActivity.this.Page_num != Page_num)
                            return;

                        // Retrofit leaves the body null for a non-2xx answer or an empty body;
                        // this case is handled like a failure, plus an error toast.
                        if (response.body() == null) {
                            MainApplication.Toast("حدث خطأ");
                            recycler.hideProgress();
                            recycler.setRefreshing(false);
                            // A failed later page is asked for again at the next scroll to the end.
                            if (Page_num > 1 && NewsListActivity.this.Page_num == Page_num) {
                                NewsListActivity.this.Page_num--;
                                recycler.hideMoreProgress();
                                recycler.setLoadingMore(false);
                            }
                            // The empty view appears only when the adapter still holds nothing
                            // after this answer.
                            if (adapter.getItem().isEmpty())
                                recycler.getEmptyView().setVisibility(View.VISIBLE);
                            return;
                        }
                        // A false status with a message is only shown as a toast; the news list in
                        // the same body is still applied below.
                        if (response.body().getResponse() != null) {
                            if (!response.body().getResponse().getStatus() && !TextUtils.isEmpty(
                                    response.body().getResponse().getMessage())) {
                                MainApplication.Toast(response.body().getResponse().getMessage());
                            }
                        }
                        // A missing list is treated as an empty page.
                        List<News> news = response.body().getNews();
                        if (news == null)
                            news = new ArrayList<>();

                        // Page 1 (from the first load or a refresh) replaces everything and
                        // re-arms load-more, which an earlier empty page may have switched off.
                        if (Page_num == 1) {
                            adapter.setItems(news);
                            recycler.setAdapter(adapter);
                            recycler.setupMoreListener(NewsListActivity.this, 1);
                        } else {
                            // Removes from the new page any item already shown, compared by
                            // equals. For example, with A, B, C shown and a page of C, D, only D
                            // is appended.
                            for (int i = 0; i < adapter.getItemCount(); i++) {
                                if (!news.isEmpty() && news.contains(adapter.getItem(i)))
                                    news.remove(adapter.getItem(i));
                            }
                            adapter.addItems(news);
                        }

                        // An empty page ends paging by clearing the more listener, and only a
                        // later page-1 answer turns it back on. An empty page 1 also shows the
                        // empty view just below.
                        if (news == null || news.isEmpty()) {
                            recycler.hideProgress();
                            recycler.hideMoreProgress();
                            recycler.setupMoreListener(null, 1);
                        }
                        if (adapter.getItem().isEmpty())
                            recycler.getEmptyView().setVisibility(View.VISIBLE);
                    }

                    // Same recovery as for a null body, but without a toast and without the
                    // stale-answer check.
                    @Override
                    public void onFailure(Call<NewsBaseModel> call, Throwable t) {
                        // Log error here since request failed
                        Log.d("TAG", "onFailure : " + t.getMessage());
                        recycler.hideProgress();
                        recycler.setRefreshing(false);
                        // Example: page 3 fails while the field is still 3, so the field returns
                        // to 2 and the next onMoreAsked asks for page 3 again.
                        if (Page_num > 1 && NewsListActivity.this.Page_num == Page_num) {
                            NewsListActivity.this.Page_num--;
                            recycler.hideMoreProgress();
                            recycler.setLoadingMore(false);
                        }
                        if (adapter.getItem().isEmpty())
                            recycler.getEmptyView().setVisibility(View.VISIBLE);


                    }
                });
    }

    /**
     * Mirrors loadNewsData step for step but calls GetEducationalNews; the paging and stale-answer
     * rules described there hold here too.
     */
    private void loadEducationalNewsData(int Page_num) {
        NewsController apiService =
                RetrofitHelper.getRetrofit().create(NewsController.class);
        // The call to execute the controller and return a response
        apiService.GetEducationalNews(Constants.PAGE_SIZE, Page_num)
                .enqueue(new retrofit2.Callback<NewsBaseModel>() {
                    @Override
                    public void onResponse(Call<NewsBaseModel> call,
                                           Response<NewsBaseModel>
                                                   response) {
                        // A later page asked for before a refresh is stale once paging has started again.
                        if (Page_num > 1 && NewsListActivity.this.Page_num != Page_num)
                            return;
                        // Null body: show a toast, stop both spinners and, if this was the current
                        // later page, step Page_num back so that page is asked for again.
                        if (response.body() == null) {
                            MainApplication.Toast("حدث خطأ");
                            recycler.hideProgress();
                            recycler.setRefreshing(false);
                            // A failed later page is asked for again at the next scroll to the end.
                            if (Page_num > 1 && NewsListActivity.this.Page_num == Page_num) {
                                NewsListActivity.this.Page_num--;
                                recycler.hideMoreProgress();
                                recycler.setLoadingMore(false);
                            }
                            if (adapter.getItem().isEmpty())
                                recycler.getEmptyView().setVisibility(View.VISIBLE);
                            return;
                        }
                        if (response.body().getResponse() != null) {
                            if (!response.body().getResponse().getStatus() && !TextUtils.isEmpty(
                                    response.body().getResponse().getMessage())) {
                                MainApplication.Toast(response.body().getResponse().getMessage());
                            }
                        }
                        List<News> news = response.body().getNews();
                        if (news == null)
                            news = new ArrayList<>();

                        // Replaces the list for page 1; for later pages, appends only items that
                        // are not already shown.
                        if (Page_num == 1) {
                            adapter.setItems(news);
                            recycler.setAdapter(adapter);
                            recycler.setupMoreListener(NewsListActivity.this, 1);
                        } else {
                            for (int i = 0; i < adapter.getItemCount(); i++) {
                                if (!news.isEmpty() && news.contains(adapter.getItem(i)))
                                    news.remove(adapter.getItem(i));
                            }
                            adapter.addItems(news);
                        }

                        // An empty answer switches load-more off until the next page-1 answer.
                        if (news == null || news.isEmpty()) {
                            recycler.hideProgress();
                            recycler.hideMoreProgress();
                            recycler.setupMoreListener(null, 1);
                        }
                        if (adapter.getItem().isEmpty())
                            recycler.getEmptyView().setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onFailure(Call<NewsBaseModel> call, Throwable t) {
                        // Log error here since request failed
                        Log.d("TAG", "onFailure : " + t.getMessage());
                        recycler.hideProgress();
                        recycler.setRefreshing(false);
                        // Steps the failed page back, so the next scroll to the end asks for it
                        // again.
                        if (Page_num > 1 && NewsListActivity.this.Page_num == Page_num) {
                            NewsListActivity.this.Page_num--;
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
        // Resets paging to page 1. Any later page still in flight becomes stale: its callback sees
        // a page above 1 that differs from the field, and returns without touching the list.
        Page_num = 1;
        isFirstPage = true;
        if (isEducationalNews)
            loadEducationalNewsData(Page_num);
        else
            loadNewsData(Page_num);
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        // The field is advanced before the request is sent, so this page's callback finds the two
        // values equal; a failed answer moves the field back. Example: at page 2 this asks for
        // page 3.
        Page_num++;
        isFirstPage = false;
        if (isEducationalNews)
            loadEducationalNewsData(Page_num);
        else
            loadNewsData(Page_num);
    }


}
