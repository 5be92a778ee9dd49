/*
 * Shows training courses in a SuperRecyclerView with swipe-to-refresh and load-more, fetched
 * through a Retrofit service. AfterViews resets the paging state and builds the adapter, then
 * requests data. onRefresh goes back to page 1, and onMoreAsked moves to the next page. Each
 * response either replaces the adapter's items (page 1) or appends only items not already shown.
 * The MyTrainings flag chooses between two endpoints, and both receive only the logged-in user's
 * ID.
 */
package com.norvaro.subjects.modules.TrainingCourses;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvaro.subjects.R;
import com.norvaro.subjects.Utils.UImagePauseOnScrollListener;
import com.norvaro.subjects.api.RetrofitHelper;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.controller.TrainingCoursesController;
import com.norvaro.subjects.model.TrainingCourses;
import com.norvaro.subjects.model.TrainingCoursesBaseModel;
import com.norvaro.subjects.modules.base.BaseFragment;
import com.norvaro.subjects.recyclerview.DataAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EFragment(R.layout.fragment_training_courses_list)
public class TrainingCoursesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    @ViewById(R.id.recycler)
    protected SuperRecyclerView recycler;

    /**
     * Defaults to true, which requests the user's own trainings; a fragment argument of false
     * switches to the general course list.
     */
    @FragmentArg
    boolean MyTrainings = true;
    private DataAdapter adapter;
    int Page_num = 1;
    boolean isFirstPage = true;
    List<TrainingCourses> list_data;

    @AfterViews
    protected void AfterViews()
    {
        // The state is reset each time views are created because InitRecyclerView builds a fresh,
        // empty adapter.
        Page_num = 1;
        isFirstPage = true;
        InitRecyclerView();


    }


    private void InitRecyclerView() {
        recycler.getRecyclerView().addOnScrollListener(new UImagePauseOnScrollListener(ImageLoader.getInstance(), false, true));

        recycler.getRecyclerView().setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(linearLayoutManager);

        list_data = new ArrayList<>();
        // The adapter starts on the empty list_data and uses row_training_courses_list for each
        // item.
        adapter = new DataAdapter(R.layout.row_training_courses_list, list_data, recycler.getRecyclerView());
        recycler.setAdapter(adapter);
        // The progress indicator stays visible until a callback hides it.
        recycler.showProgress();
        recycler.setRefreshListener(this);
        recycler.setRefreshingColorResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        recycler.getRecyclerView().addOnScrollListener(new UImagePauseOnScrollListener(ImageLoader.getInstance(), false, true));


        loadData(Page_num);
    }


    private void loadData(int Page_num) {
        TrainingCoursesController apiService = RetrofitHelper.getRetrofit().create(TrainingCoursesController.class);
        Callback<TrainingCoursesBaseModel> callback = new Callback<TrainingCoursesBaseModel>() {
            @Override
            public void onResponse(Call<TrainingCoursesBaseModel> call, Response<TrainingCoursesBaseModel> response) {
                // The views are released once the screen has gone, so there is nothing to update.
                if (recycler == null)
                    return;


                // Retrofit leaves body() null for unsuccessful HTTP responses, so a generic error
                // toast appears, spinners stop, and the empty view shows only when nothing is
                // listed yet.
                if (response.body() == null) {
                    MainApplication.Toast("حدث خطأ");

                    recycler.hideProgress();
                    recycler.setRefreshing(false);
                    if (adapter.getItem().isEmpty()) {
                        recycler.getEmptyView().setVisibility(View.VISIBLE);
                    }
                } else {
                    if (response.body().getResponse() != null) {
                        // A false status with a message only shows that message; the course list
                        // in the same body is still processed below.
                        if (!response.body().getResponse().getStatus() && !TextUtils.isEmpty(response.body().getResponse().getMessage())) {
                            MainApplication.Toast(response.body().getResponse().getMessage());


                        }

                    }


                    List<TrainingCourses> trainingCourses = response.body().getTrainingCourses();

                    // A missing list is treated as empty, so page 1 clears the adapter and the
                    // end-of-data branch below runs.
                    if (trainingCourses == null)
                        trainingCourses = new ArrayList<>();

                    // Page_num here is loadData's parameter captured by the callback, not the
                    // field, so it reflects the page this request was made for.
                    if (Page_num == 1) {
                        adapter.setItems(trainingCourses);
                        recycler.setAdapter(adapter);
                        recycler.setupMoreListener(TrainingCoursesFragment.this, 1);
                    } else {
                        // drop items that are already shown
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            // Duplicates are compared with contains/remove, which use
                            // TrainingCourses.equals; for example, shown A,B and received A,C
                            // leaves only C to append.
                            if (!trainingCourses.isEmpty())
                            if (trainingCourses.contains(adapter.getItem(i)))
                                trainingCourses.remove(adapter.getItem(i));
                        }
                        adapter.addItems(trainingCourses);

                    }

                    // An empty page (including a later page whose items were all duplicates) ends
                    // paging by hiding both progress views and detaching the load-more listener.
                    if (trainingCourses == null || trainingCourses.isEmpty()) {
                        recycler.hideProgress();
                        recycler.hideMoreProgress();
                        recycler.setupMoreListener(null, 1);
                    }

                    // The empty view is shown only when the adapter holds no items at all, not
                    // just when this page was empty.
                    if (adapter.getItem().isEmpty())
                        recycler.getEmptyView().setVisibility(View.VISIBLE);



                }
            }

            @Override
            public void onFailure(Call<TrainingCoursesBaseModel> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                // As in onResponse, a callback that arrives after the views are released updates
                // nothing.
                if (recycler == null)
                    return;
                recycler.hideProgress();
                recycler.setRefreshing(false);

                if (adapter.getItem().isEmpty())
                    recycler.getEmptyView().setVisibility(View.VISIBLE);


            }
        };

        // Both endpoints take the login ID stored in MainApplication.sMyPrefs; the page number is
        // used only to choose between replacing and appending.
        if (MyTrainings)
            apiService.GetMyTrainingsByUserId(MainApplication.sMyPrefs.UserLoginID().get()).enqueue(callback);
        else
            apiService.GetTrainings(MainApplication.sMyPrefs.UserLoginID().get()).enqueue(callback);





    }

    @Override
    public void onRefresh() {
        // Returning to page 1 makes the response replace the list and re-enable load-more.
        Page_num = 1;
        isFirstPage = true;
        loadData(Page_num);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // A page after the first makes its response append after dropping items already shown.
        Page_num++;
        isFirstPage = false;
        loadData(Page_num);
    }
}
