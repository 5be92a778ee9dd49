/*
 * Loads an evaluation poll for a course, a school activity or a workshop, shows its questions in a
 * list, and posts the user's answers back. The first non-null fragment argument, checked in the
 * order course, activity, workshop, decides which endpoints are used, both for loading and for
 * sending. After the views are bound, InitRecyclerView sets up the list and calls loadData, whose
 * callback stores the poll and calls InitData to fill the adapter. send_evaluation checks that
 * every question has an answer and serialises one result per question to JSON.
 * SendEValuationToServer then posts it, and on success ResetData clears the answers.
 */
package com.norvaro.subjects.modules.Evalution;

import android.app.ProgressDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norvaro.subjects.R;
import com.norvaro.subjects.Utils.UImagePauseOnScrollListener;
import com.norvaro.subjects.api.RetrofitHelper;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.controller.EvaluationController;
import com.norvaro.subjects.model.EvalutionActivityResult;
import com.norvaro.subjects.model.EvalutionCourseResult;
import com.norvaro.subjects.model.EvalutionQuestions;
import com.norvaro.subjects.model.EvalutionWorkshopResult;
import com.norvaro.subjects.model.PostBaseModel;
import com.norvaro.subjects.model.SchoolsActivities;
import com.norvaro.subjects.model.TrainingCourses;
import com.norvaro.subjects.model.TrainingPolls;
import com.norvaro.subjects.model.TrainingPollsBaseModel;
import com.norvaro.subjects.model.Workshops;
import com.norvaro.subjects.modules.base.BaseFragment;
import com.norvaro.subjects.recyclerview.DataAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@EFragment(R.layout.fragments_evalution_list)
public class EvalutionListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    int Page_num = 1;
    boolean isFirstPage = true;
    @ViewById(R.id.recycler)
    protected SuperRecyclerView recycler;
    @ViewById(R.id.title)
    protected TextView title;
    @ViewById(R.id.detailes)
    protected TextView detailes;
    @ViewById(R.id.send_evaluation)
    protected Button send_evaluation;

    /**
     * Poll from the latest response that carried a body; its evaluation id is stamped on each
     * submitted result.
     */
    TrainingPolls trainingPolls;
    private DataAdapter adapter;
    @FragmentArg
    TrainingCourses trainingCourses;
    @FragmentArg
    SchoolsActivities schoolsActivities;
    @FragmentArg
    Workshops workshops;

    ProgressDialog pDialog;
    List<EvalutionQuestions> list_data;
    /**
     * Text view inside the recycler's empty view, where the server's message goes when a poll
     * request is refused.
     */
    TextView empty_view;
    @AfterViews
    protected void AfterViews() {

        title.setVisibility(View.VISIBLE);
        Page_num = 1;
        isFirstPage = true;
        InitRecyclerView();

    }

    private void InitRecyclerView() {
        recycler.getRecyclerView().addOnScrollListener(new UImagePauseOnScrollListener(ImageLoader.getInstance(), false, true));
        recycler.getRecyclerView().setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        // With no item animator, rows redraw in place when answers change instead of animating.
        recycler.getRecyclerView().setItemAnimator(null);
        recycler.getRecyclerView().setLayoutManager(linearLayoutManager);
        list_data = new ArrayList<>();

        adapter = new DataAdapter( R.layout.row_evalution, list_data ,recycler.getRecyclerView());
        recycler.setAdapter(adapter);

        recycler.showProgress();
        recycler.setRefreshingColorResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
        recycler.getRecyclerView().addOnScrollListener(new UImagePauseOnScrollListener(ImageLoader.getInstance(), false, true));
        // Looked up before loadData, so the callback can write a refusal message here rather than
        // show it as a toast.
        empty_view = recycler.getEmptyView().findViewById(R.id.text);
        loadData();
    }

    /**
     * Runs on every response path. With no poll, the title and send button are hidden and the
     * empty view shows (with the server's message, if any). The send button shows only when the
     * poll has at least one question.
     */
    private void InitData() {
        if (trainingPolls == null) {
            title.setVisibility(View.GONE);
            send_evaluation.setVisibility(View.GONE);
            recycler.hideProgress();
            recycler.getEmptyView().setVisibility(View.VISIBLE);
        } else {
            // title is null once the views are released, and then the adapter is left untouched.
            if (title != null) {
                title.setVisibility(View.VISIBLE);
                title.setText(trainingPolls.getEvaluationName());
                adapter.setItems(trainingPolls.getEvalutionQuestionses());
                if (adapter.getItem() != null && !adapter.getItem().isEmpty()) {
                    send_evaluation.setVisibility(View.VISIBLE);
                } else {
                    send_evaluation.setVisibility(View.GONE);
                }
                // Re-attaching the adapter makes the list rebind with the new questions.
                recycler.setAdapter(adapter);
            }
        }
    }

    private void loadData() {
        EvaluationController apiService =
                RetrofitHelper.getRetrofit().create(EvaluationController.class);
        // One callback serves all three poll requests, because each returns the same
        // TrainingPollsBaseModel.
        Callback<TrainingPollsBaseModel> callback = new Callback<TrainingPollsBaseModel>() {
            @Override
            public void onResponse(Call<TrainingPollsBaseModel> call, Response<TrainingPollsBaseModel> response) {
                // The views are released once the screen has gone, so there is nothing to update.
                if (recycler == null)
                    return;
                // Retrofit gives a null body for an unsuccessful HTTP status. trainingPolls keeps
                // its previous value, so InitData redraws the last poll, or the empty state if
                // none was loaded.
                if (response.body() == null) {
                    MainApplication.Toast("حدث خطأ");
                    recycler.hideProgress();
                    if (adapter.getItem().isEmpty()) {
                        recycler.getEmptyView().setVisibility(View.VISIBLE);
                    }
                    InitData();
                } else {
                    // A refusal that carries a message puts the message in the empty view, falling
                    // back to a toast. trainingPolls is still replaced by the body's value
                    // afterwards, and a null there makes InitData show the empty state.
                    if (response.body().getResponse() != null)
                        if (!response.body().getResponse().getStatus() && !TextUtils.isEmpty(response.body().getResponse().getMessage())) {
                            if (empty_view != null) {
                                empty_view.setText(response.body().getResponse().getMessage());
                            } else {
                                MainApplication.Toast(response.body().getResponse().getMessage());
                            }
                        }
                    trainingPolls = response.body().getTrainingPollses();

                    InitData();
                }
            }

            @Override
            public void onFailure(Call<TrainingPollsBaseModel> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                // A failure that arrives after the views are gone is only logged.
                if (recycler == null)
                    return;
                recycler.hideProgress();
                if (adapter.getItem().isEmpty()) {
                    recycler.getEmptyView().setVisibility(View.VISIBLE);
                }
                // As with a null body, trainingPolls is unchanged, so a poll loaded earlier stays
                // on screen.
                InitData();

            }
        };

        if (trainingCourses != null) {
            apiService.GetUserTrainingPolls(trainingCourses.getCourseId())
                    .enqueue(callback);
        } else if (schoolsActivities != null) {
            apiService.GetUserSchoolActivitiesPolls(schoolsActivities.getActivityId())
                    .enqueue(callback);
        }else if (workshops != null) {
            // Workshop polls also need the logged-in user's id and the workshop's evaluation id,
            // while the other two requests take a single id.
            apiService.GetUserWorkshopsPolls(MainApplication.sMyPrefs.UserLoginID().get(),
                    workshops.getWorkshopId(),
                    workshops.getEvaluationId())
                    .enqueue(callback);
        } else {
            // With none of the three arguments set, no request is made; only the title is hidden
            // and the empty adapter is re-attached.
            title.setVisibility(View.GONE);
            recycler.setAdapter(adapter);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh reruns the same poll request from the start.
        Page_num = 1;
        isFirstPage = true;
        loadData();
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
        Page_num++;
        isFirstPage = false;
        loadData();
    }

    @Click(R.id.send_evaluation)
    protected void send_evaluation() {
        // Nothing is sent when the list holds no questions.
        if (adapter != null && adapter.getItem() != null && !adapter.getItem().isEmpty()) {
            // every question must have an answer before sending
            for (EvalutionQuestions evalutionQuestions : (List<EvalutionQuestions>) adapter.getItem()) {
                // -1 marks an unanswered question. The first one found stops the send with a
                // toast, so a partly answered evaluation is not posted.
                if (evalutionQuestions.getQuestionOptionsSelect() == -1) {
                    MainApplication.Toast("يرجى اجابة كافة الاسئلة في التقييم");
                    return;
                }

            }
            // Becomes a JSON array with one object per question. For example, three answered
            // questions give three objects, each with the same item id, evaluation id and voter id
            // plus that question's chosen id.
            String sData = "";
            if (trainingCourses != null) {
                List<EvalutionCourseResult> evalutionCourseResults = new ArrayList<>();
                for (EvalutionQuestions evalutionQuestions : (List<EvalutionQuestions>) adapter.getItem()) {
                    EvalutionCourseResult evalutionCourseResult = new EvalutionCourseResult();
                    evalutionCourseResult.setCourseId(trainingCourses.getCourseId());
                    evalutionCourseResult.setEvalutionId(trainingPolls.getEvaluationId());
                    evalutionCourseResult.setVoterId(MainApplication.sMyPrefs.UserLoginID().get());
                    // The selected value is the option's choice id, parsed from the tag id in
                    // EvalutionListRow.OnTagClick.
                    evalutionCourseResult.setChoiceId(evalutionQuestions.getQuestionOptionsSelect());
                    evalutionCourseResults.add(evalutionCourseResult);
                }
                try {
                    // Jackson serialises the list through the result classes' getters into a JSON
                    // array string.
                    ObjectMapper mapper = new ObjectMapper();// ToServer
                    sData = mapper.writeValueAsString(evalutionCourseResults);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            } else if (schoolsActivities != null) {
                List<EvalutionActivityResult> evalutionActivityResults = new ArrayList<>();
                for (EvalutionQuestions evalutionQuestions : (List<EvalutionQuestions>) adapter.getItem()) {
                    EvalutionActivityResult evalutionActivityResult = new EvalutionActivityResult();
                    evalutionActivityResult.setActivityId(schoolsActivities.getActivityId());
                    evalutionActivityResult.setEvalutionId(trainingPolls.getEvaluationId());
                    evalutionActivityResult.setVoterId(MainApplication.sMyPrefs.UserLoginID().get());
                    evalutionActivityResult.setChoiceId(evalutionQuestions.getQuestionOptionsSelect());
                    evalutionActivityResults.add(evalutionActivityResult);
                }
                try {

                    ObjectMapper mapper = new ObjectMapper();
                    sData = mapper.writeValueAsString(evalutionActivityResults);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            } else if (workshops != null) {
                List<EvalutionWorkshopResult> evalutionWorkshopResults = new ArrayList<>();
                for (EvalutionQuestions evalutionQuestions : (List<EvalutionQuestions>) adapter.getItem()) {
                    EvalutionWorkshopResult evalutionWorkshopResult = new EvalutionWorkshopResult();
                    evalutionWorkshopResult.setWorkshopId(workshops.getWorkshopId());
                    evalutionWorkshopResult.setEvalutionId(trainingPolls.getEvaluationId());
                    evalutionWorkshopResult.setVoterId(MainApplication.sMyPrefs.UserLoginID().get());
                    evalutionWorkshopResult.setChoiceId(evalutionQuestions.getQuestionOptionsSelect());
                    evalutionWorkshopResults.add(evalutionWorkshopResult);
                }
                try {
                    ObjectMapper mapper = new ObjectMapper();// ToServer
                    sData = mapper.writeValueAsString(evalutionWorkshopResults);
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }
            Log.d("sData", sData);
            SendEValuationToServer(sData);
        }
    }

    private void SendEValuationToServer(String sData) {
        // The dialog can't be cancelled, so the user waits until the callback dismisses it on a
        // response or a failure.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("جار ارسال التقييم ");
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.show();
        EvaluationController apiService =
                RetrofitHelper.getRetrofit().create(EvaluationController.class);
        Callback<PostBaseModel> callback = new Callback<PostBaseModel>() {
            @Override
            public void onResponse(Call<PostBaseModel> call, Response<PostBaseModel> response) {
                // Dismissed first, before any branch, so every response path closes it.
                pDialog.dismiss();
                if (response.body() == null) {
                    MainApplication.Toast("حدث خطأ");
                } else {
                    if (response.body().getResponse() != null) {
                        // Only a true status counts as success. The server's message, or a default
                        // text, is shown with the extra toast argument 2, and the answers are
                        // cleared.
                        if (response.body().getResponse().getStatus()) {
                            if (!TextUtils.isEmpty(response.body().getResponse().getMessage())) {
                                MainApplication.Toast(response.body().getResponse().getMessage(), 2);
                            } else
                                MainApplication.Toast("تم الارسال بنجاح", 2);
                            ResetData();
                        } else {
                            if (!TextUtils.isEmpty(response.body().getResponse().getMessage())) {
                                MainApplication.Toast(response.body().getResponse().getMessage());
                            } else
                                MainApplication.Toast("حدث خطأ");
                        }
                    } else {
                        MainApplication.Toast("حدث خطأ");
                    }
                }
            }

            @Override
            public void onFailure(Call<PostBaseModel> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                pDialog.dismiss();
                MainApplication.Toast("حدث خطأ");
            }
        };

        // Uses the same argument order as loadData, so the answers go to the endpoint that matches
        // the loaded poll.
        if (trainingCourses != null) {
            apiService.PostCoursesEvalutionForm(sData)
                    .enqueue(callback);
        } else if (schoolsActivities != null) {
            apiService.PostActivitieEvalutionForm(sData)
                    .enqueue(callback);

        } else if (workshops != null) {
            apiService.PostWorkshopsEvalutionForm(sData)
                    .enqueue(callback);

        }
    }

    /**
     * Sets each question back to -1, the unanswered marker, and redraws. Every row then returns to
     * its unanswered look, and a new submission needs fresh answers.
     */
    private void ResetData() {
        for (EvalutionQuestions evalutionQuestions : (List<EvalutionQuestions>) adapter.getItem()) {
            evalutionQuestions.setQuestionOptionsSelect(-1);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
