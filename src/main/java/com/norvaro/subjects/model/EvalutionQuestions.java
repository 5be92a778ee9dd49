/*
 * One evaluation question with its options as Jackson reads them, plus a selection field that
 * lives only on the device.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One question of an evaluation form. The chosen option's ChoiceId is kept on the device;
 * -1 means unanswered.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EvalutionQuestions implements Serializable {

    @JsonProperty("QuestionText")
    private String QuestionText;
    @JsonProperty("QuestionOptions")
    private List<QuestionOptions> QuestionOptions;
    @JsonIgnore
    private int QuestionOptionsSelect = -1;

    public String getQuestionText() {
        return QuestionText;
    }

    public List<QuestionOptions> getQuestionOptions() {
        return QuestionOptions;
    }

    @JsonIgnore
    public int getQuestionOptionsSelect() {
        return QuestionOptionsSelect;
    }

    /**
     * Stores the chosen option's ChoiceId; setting -1 again clears the answer.
     */
    @JsonIgnore
    public void setQuestionOptionsSelect(int questionOptionsSelect) {
        QuestionOptionsSelect = questionOptionsSelect;
    }
}
