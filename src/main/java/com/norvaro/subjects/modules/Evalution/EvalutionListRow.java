/*
 * Shows one evaluation question as a collapsible row whose options appear as tappable tags.
 * bindViews stores the question and colours the icon and title by whether an answer is recorded
 * (-1 means none). It also builds parallel arrays of option texts and choice ids for the tag view.
 * Tapping the row opens or closes the option tags. Tapping a tag parses its id and writes it into
 * the question object, which EvalutionListFragment later reads to build the submission.
 */
package com.norvaro.subjects.modules.Evalution;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.model.EvalutionQuestions;
import com.norvaro.subjects.model.QuestionOptions;
import com.norvaro.subjects.recyclerview.ViewBinder;

import java.util.ArrayList;
import java.util.List;

import mabbas007.tagsedittext.TagsEditText;
import mabbas007.tagsedittext.utils.OnTagClick;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.ViewById;

@EView
public class EvalutionListRow extends LinearLayout implements ViewBinder<Object>, View.OnClickListener, OnTagClick {

    Context context;
    @ViewById(R.id.icon)
    protected ImageView icon;

    @ViewById(R.id.edt_option)
    protected TagsEditText edt_option;

    @ViewById(R.id.question_title)
    protected TextView question_title;
    EvalutionQuestions evalutionQuestions;
    /**
     * stringArray and IdsArray are index-aligned, so entry i of each describes the same option,
     * e.g. texts {"Yes","No"} with ids {"4","7"}.
     */
    String[] stringArray;
    String[] IdsArray;
    public EvalutionListRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        Init();
    }

    public EvalutionListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Init();
    }

    private void Init() {
        this.setOnClickListener(this);

    }

    @Override
    public void bindViews(Object object, final int position) {

        evalutionQuestions = (EvalutionQuestions) object;

        if (evalutionQuestions != null) {
            // Rows are recycled, so each bind starts collapsed, whatever state the previous
            // question left.
            edt_option.setVisibility(GONE);
            if(evalutionQuestions.getQuestionOptionsSelect()==-1) {
                icon.setImageResource(R.drawable.ic_unselect_answer_logo);
                question_title.setTextColor(getResources().getColor(R.color.unselect_answer_color));
            }else {

                icon.setImageResource(R.drawable.ic_answer_logo);
                question_title.setTextColor(getResources().getColor(R.color.answer_color));
            }
            question_title.setText(evalutionQuestions.getQuestionText());
            List<String> titlesStrings = new ArrayList<>();
            List<String> IdsStrings = new ArrayList<>();
            for (QuestionOptions questionOptions :evalutionQuestions.getQuestionOptions()) {
                titlesStrings.add(questionOptions.getChoiceText());
                // Appending "" turns the id into a string, so choice id 7 becomes "7", which
                // OnTagClick parses back.
                IdsStrings.add(questionOptions.getChoiceId()+"");
            }
             stringArray = titlesStrings.toArray(new String[titlesStrings.size()]);
             IdsArray = IdsStrings.toArray(new String[IdsStrings.size()]);
            // The recorded choice is set before setTags builds the tags; an unanswered question
            // passes "-1".
            edt_option.setSelectedTag(evalutionQuestions.getQuestionOptionsSelect()+"");
            edt_option.setTags(stringArray,IdsArray,this,true);
        }
    }

    @Override
    public void onClick(View v) {
        // Collapsing restores the answered or unanswered look, while expanding always uses the
        // selected look as long as the options are open.
        if (edt_option.getVisibility() == VISIBLE) {
            edt_option.setVisibility(GONE);
            if(evalutionQuestions.getQuestionOptionsSelect()==-1) {
            icon.setImageResource(R.drawable.ic_unselect_answer_logo);
                question_title.setTextColor(getResources().getColor(R.color.unselect_answer_color));
            }else {

                icon.setImageResource(R.drawable.ic_answer_logo);
                question_title.setTextColor(getResources().getColor(R.color.answer_color));
            }

        } else {
            edt_option.setVisibility(VISIBLE);
            icon.setImageResource(R.drawable.ic_select_answer_logo);
            question_title.setTextColor(getResources().getColor(R.color.select_answer_color));
        }

    }

    @Override
    public void OnTagClick(String id) {
        try {
            // This is the adapter's own question object, so the answer is what send_evaluation
            // reads. A non-numeric id throws, the exception is swallowed, and the previous answer
            // stays.
            evalutionQuestions.setQuestionOptionsSelect(Integer.parseInt(id));
            // The tags are rebuilt to show the new choice. The icon and title colour keep their
            // expanded look until the row is collapsed.
            edt_option.setTags(stringArray,IdsArray,this,true);
            edt_option.setFocusable(false);
        } catch (Exception e) {
        }
    }
}
