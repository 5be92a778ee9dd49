/*
 * Shows the signed-in user's notifications in a list that can be pulled to refresh and asks for
 * more rows when scrolled to its end. AfterViews sets up the header and calls InitRecyclerView,
 * which builds one DataAdapter over an empty list and sends the first request through loadData. An
 * answer either replaces the adapter contents (page 1) or is appended after rows already shown are
 * dropped from it. onRefresh and onMoreAsked reset or advance the shared Page_num counter and call
 * loadData again. The more-listener is attached only after a page-1 answer and is detached
 * whenever an answer is left with no rows.
 */
package com.norvaro.subjects.modules.Notification;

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
import com.norvaro.subjects.controller.NotificationController;
import com.norvaro.subjects.model.Notification;
import com.norvaro.subjects.model.NotificationBaseModel;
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

@EActivity(R.layout.activity_notification_list)
public class NotificationListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener , OnMoreListener {

    @ViewById(R.id.recycler)
    protected SuperRecyclerView recycler;

    private DataAdapter adapter;
    /**
     * Starting list handed to the adapter when it is created; later answers reach the adapter only
     * through setItems and addItems.
     */
    List<Notification> list_data;
    /**
     * Page last asked for: it starts at 1, a refresh sets it back to 1 and each more request
     * raises it by one.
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
        // Sizes the placeholder view to the status bar height that BaseActivity reports.
        status_bar.getLayoutParams().height = getStatusBarHeight();
        toolbar_title.setText("التنبيهات");
        Page_num=1;
        isFirstPage = true;
        InitRecyclerView();
    }

    private void InitRecyclerView(){
        recycler.getRecyclerView().addOnScrollListener(new UImagePauseOnScrollListener(ImageLoader.getInstance(), false, true));
        // A fixed size lets the RecyclerView skip a full relayout of itself when its rows change.
        recycler.getRecyclerView().setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // With no item animator, replaced or appended rows are drawn at once without change
        // animations.
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(linearLayoutManager);

        list_data = new ArrayList<>();
        adapter = new DataAdapter(R.layout.row_notification_list, list_data,recycler.getRecyclerView());

        recycler.setAdapter(adapter);
        // The progress view stays up until an answer or a failure hides it.
        recycler.showProgress();
        recycler.setRefreshListener(this);
        recycler.setRefreshingColorResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        recycler.getRecyclerView().addOnScrollListener(new UImagePauseOnScrollListener(ImageLoader.getInstance(), false, true));

        // First load; Page_num is 1 here, so its answer replaces the adapter contents.
        loadData(Page_num);
    }

    /**
     * The parameter shadows the field, so the callbacks see the page this request was sent for.
     * The request carries only the stored login ID, so Page_num only decides whether an answer
     * replaces the rows or is appended to them.
     */
    private void loadData(final int Page_num) {
        NotificationController apiService = RetrofitHelper.getRetrofit().create(NotificationController.class);
        apiService.GetNotifications(MainApplication.sMyPrefs.UserLoginID().get())
                .enqueue(new retrofit2.Callback<NotificationBaseModel>() {
                    @Override
                    public void onResponse(Call<NotificationBaseModel> call, Response<NotificationBaseModel> response) {
                        // A null body stops both spinners and shows the empty view only when
                        // nothing is listed yet, so rows already shown stay in place.
                        if (response.body() == null) {
                            MainApplication.Toast("حدث خطأ");
                            recycler.hideProgress();
                            recycler.setRefreshing(false);
                            if (adapter.getItem().isEmpty()){
                                recycler.getEmptyView().setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A server message is shown only when the status flag is false and the
                            // message is non-empty; the rows in the same answer are still used.
                            if (response.body().getResponse() != null && !response.body().getResponse().getStatus() && !TextUtils.isEmpty(response.body().getResponse().getMessage())) {
                                MainApplication.Toast(response.body().getResponse().getMessage());
                            }
                            List<Notification> notifications = response.body().getNotifications();
                            // A missing list is treated as empty, so the steps below work on a
                            // real list.
                            if (notifications == null) {
                                notifications = new ArrayList<Notification>();
                            }
                            if (Page_num == 1) {
                                adapter.setItems(notifications);
                                recycler.setAdapter(adapter);

                                // The more-listener is attached only here, so scrolling to the end
                                // can ask for more only after a page-1 answer has arrived.
                                recycler.setupMoreListener(NotificationListActivity.this, 1);
                            } else {
                                // Drops from the new answer each row that is already in the
                                // adapter, matched by equals. Example: the adapter holds A, B, C
                                // and the answer is C, D; C is removed and only D is appended.
                                for(int i=0;i<adapter.getItemCount();i++){
                                    if(!notifications.isEmpty()&&notifications.contains(adapter.getItem(i)))
                                        notifications.remove(adapter.getItem(i));
                                }
                                adapter.addItems(notifications);
                            }

                            // An empty answer ends paging: the spinners stop and the more-listener
                            // is detached until the next page-1 answer attaches it again. This
                            // includes an answer whose rows were all dropped as duplicates above.
                            if (notifications == null || notifications.isEmpty()) {
                                recycler.hideProgress();
                                recycler.hideMoreProgress();
                                recycler.setupMoreListener(null, 1);
                            }
                            // The empty view appears only when the adapter holds no rows after
                            // this answer.
                            if (adapter.getItem().isEmpty()){
                                recycler.getEmptyView().setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<NotificationBaseModel> call, Throwable t) {
                        // A network or conversion failure leaves the current rows and Page_num as
                        // they are.
                        Log.d("TAG", "onFailure : " + t.getMessage());
                        recycler.hideProgress();
                        recycler.setRefreshing(false);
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
        // Pull-to-refresh starts again from page 1, whose answer replaces everything shown.
        Page_num=1;
        isFirstPage = true;
        loadData(Page_num);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // Moves to the next page, whose answer is appended, before the request is sent.
        Page_num=Page_num+1;
        isFirstPage = false;
        loadData(Page_num);
    }



}
