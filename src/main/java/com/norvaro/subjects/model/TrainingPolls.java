/*
 * Jackson fills the form id, name and questions, and reads the question list only under the key
 * "EvalutionQuestions" exactly as written. A key spelled any other way is skipped and leaves the
 * list null. There is no equals or hashCode, so forms compare by identity.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * An evaluation form: its name and questions.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainingPolls implements Serializable {

    @JsonProperty("EvaluationId")
    private int EvaluationId;
    @JsonProperty("EvaluationName")
    private String EvaluationName;
    @JsonProperty("EvalutionQuestions")
    private List<EvalutionQuestions> EvalutionQuestionses;

    public int getEvaluationId() {
        return EvaluationId;
    }

    public String getEvaluationName() {
        return EvaluationName;
    }

    public List<EvalutionQuestions> getEvalutionQuestionses() {
        return EvalutionQuestionses;
    }
}
