/*
 * Loads the current poll and shows either radio choices with a vote button or the results,
 * depending on whether its id is in the locally stored list of voted polls. The field poll, set
 * when GetPoll succeeds, is what vote_btn sends against. A vote the server accepts adds the poll
 * id to the stored list and switches the screen to the results returned with the vote.
 */
package com.norvaro.subjects.modules.Poll;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.api.RetrofitHelper;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.controller.PollController;
import com.norvaro.subjects.model.Poll;
import com.norvaro.subjects.model.PollBaseModel;
import com.norvaro.subjects.model.PollChoices;
import com.norvaro.subjects.modules.base.BaseActivity;

import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The current poll: its choices and a vote, or its results once this device has voted (the
 * voted poll ids are kept in PollAnswerIDs, comma separated).
 */
@EActivity(R.layout.activity_poll)
public class PollActivity extends BaseActivity {

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;
    @ViewById(R.id.status_bar)
    protected View status_bar;
    @ViewById(R.id.progress_layout)
    protected LinearLayout progress_layout;
    @ViewById(R.id.empty_view)
    protected TextView empty_view;
    @ViewById(R.id.question)
    protected TextView question;
    @ViewById(R.id.choices_group)
    protected RadioGroup choices_group;
    @ViewById(R.id.vote_btn)
    protected Button vote_btn;
    @ViewById(R.id.results_layout)
    protected LinearLayout results_layout;

    /**
     * Null until GetPoll succeeds; vote_btn refuses to send while it is null.
     */
    Poll poll;

    @AfterViews
    protected void AfterViews() {
        status_bar.getLayoutParams().height = getStatusBarHeight();
        toolbar_title.setText("استطلاع الرأي");
        GetPoll();
    }

    @Click(R.id.toolbar_back)
    protected void toolbar_back() {
        super.onBackPressed();
    }

    private void GetPoll() {
        // The progress layout covers the screen for each request and is hidden in every callback.
        progress_layout.setVisibility(View.VISIBLE);
        PollController apiService = RetrofitHelper.getRetrofit().create(PollController.class);
        apiService.GetPoll().enqueue(new Callback<PollBaseModel>() {
            @Override
            public void onResponse(Call<PollBaseModel> call, Response<PollBaseModel> response) {
                progress_layout.setVisibility(View.GONE);
                // A missing body or poll shows the empty view; poll stays null, so voting is
                // refused.
                if (response.body() == null || response.body().getPolls() == null) {
                    empty_view.setVisibility(View.VISIBLE);
                    return;
                }
                poll = response.body().getPolls();
                question.setText(poll.getPollQuestion());
                // A voted poll shows getChoices_Result and an unvoted one getChoices; both lists
                // come from the same response.
                if (isAnswered(poll.getPollId()))
                    ShowResult(poll.getChoices_Result());
                else
                    ShowChoices(poll.getChoices());
            }

            @Override
            public void onFailure(Call<PollBaseModel> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                progress_layout.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Matches whole ids only. Example: a stored "3,12" splits to "3" and "12", so poll 12 counts
     * as answered and poll 1 does not; an empty stored value splits to one empty string and
     * matches no id.
     */
    private boolean isAnswered(int pollId) {
        return Arrays.asList(MainApplication.sMyPrefs.PollAnswerIDs().get().split(","))
                .contains("" + pollId);
    }

    private void ShowChoices(List<PollChoices> choices) {
        // Clearing first keeps a repeated call from stacking a second set of buttons.
        choices_group.removeAllViews();
        if (choices != null) {
            for (int i = 0; i < choices.size(); i++) {
                RadioButton button = new RadioButton(this);
                // Ids run from 1 upward, so none clashes with the -1 that getCheckedRadioButtonId
                // returns when nothing is checked.
                button.setId(i + 1);
                button.setText(choices.get(i).getChoiceText());
                // The tag carries the PollChoices object, which vote_btn reads back to get the
                // choice id.
                button.setTag(choices.get(i));
                choices_group.addView(button);
            }
        }
        choices_group.setVisibility(View.VISIBLE);
        vote_btn.setVisibility(View.VISIBLE);
        results_layout.setVisibility(View.GONE);
    }

    private void ShowResult(List<PollChoices> result) {
        choices_group.setVisibility(View.GONE);
        vote_btn.setVisibility(View.GONE);
        // Old rows are removed so a second call replaces the results instead of adding to them.
        results_layout.removeAllViews();
        if (result != null) {
            for (PollChoices choice : result) {
                // Each row shows the choice text, a bar set to its percentage, and the percentage
                // with the vote count.
                View row = LayoutInflater.from(this).inflate(R.layout.row_poll_result, results_layout, false);
                ((TextView) row.findViewById(R.id.choice_text)).setText(choice.getChoiceText());
                ((ProgressBar) row.findViewById(R.id.choice_progress)).setProgress(choice.getPercentage());
                ((TextView) row.findViewById(R.id.choice_votes)).setText(
                        choice.getPercentage() + "% (" + choice.getVotesCount() + " صوت)");
                results_layout.addView(row);
            }
        }
        results_layout.setVisibility(View.VISIBLE);
    }

    @Click(R.id.vote_btn)
    protected void vote_btn() {
        int checked = choices_group.getCheckedRadioButtonId();
        if (poll == null || checked == -1) {
            MainApplication.Toast("يرجى اختيار إجابة قبل التصويت");
            return;
        }
        // Finds the checked button by the id ShowChoices gave it, then reads back its tag.
        PollChoices choice = (PollChoices) choices_group.findViewById(checked).getTag();
        progress_layout.setVisibility(View.VISIBLE);
        PollController apiService = RetrofitHelper.getRetrofit().create(PollController.class);
        apiService.AddVote(poll.getPollId(), choice.getChoiceId()).enqueue(new Callback<PollBaseModel>() {
            @Override
            public void onResponse(Call<PollBaseModel> call, Response<PollBaseModel> response) {
                progress_layout.setVisibility(View.GONE);
                PollBaseModel body = response.body();
                // A missing body or status gets the generic error toast, and the choices stay on
                // screen for another try.
                if (body == null || body.getResponse() == null) {
                    MainApplication.ErrorToast();
                } else if (body.getResponse().getStatus() && body.getPolls() != null) {
                    String ids = MainApplication.sMyPrefs.PollAnswerIDs().get();
                    // The id is appended only after the server accepts the vote. Example: a stored
                    // "3,12" becomes "3,12,7" for poll 7, and an empty value becomes just "7", so
                    // the list never starts with a comma.
                    MainApplication.sMyPrefs.PollAnswerIDs().put(
                            TextUtils.isEmpty(ids) ? "" + poll.getPollId() : ids + "," + poll.getPollId());
                    MainApplication.Toast("تم التصويت بنجاح", 2);
                    // Results come from the vote's own response rather than from a new GetPoll.
                    ShowResult(body.getPolls().getChoices_Result());
                } else {
                    // A rejected vote shows the server's message and leaves the id unrecorded, so
                    // the choices remain.
                    MainApplication.Toast(body.getResponse().getMessage());
                }
            }

            @Override
            public void onFailure(Call<PollBaseModel> call, Throwable t) {
                Log.d("TAG", "onFailure : " + t.getMessage());
                progress_layout.setVisibility(View.GONE);
                MainApplication.ErrorToast();
            }
        });
    }
}
