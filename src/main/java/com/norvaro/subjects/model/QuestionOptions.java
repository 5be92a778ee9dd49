/*
 * Jackson fills the id and text from their JSON keys and skips other keys. Unlike the poll
 * choices, this class defines no equals or hashCode, so two instances are equal only when they are
 * the same object.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One choice of a question.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class QuestionOptions implements Serializable {

    @JsonProperty("ChoiceId")
    private int ChoiceId;
    @JsonProperty("ChoiceText")
    private String ChoiceText;

    public int getChoiceId() {
        return ChoiceId;
    }

    public String getChoiceText() {
        return ChoiceText;
    }
}
