/*
 * Holds one poll: its id, question text, the choices offered and a result list, both lists bound
 * as PollChoices. Equality and hashing use PollId alone, so a collection keeps one entry per poll.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Poll implements Serializable {

    @JsonProperty("PollId")
    private int PollId;
    @JsonProperty("PollQuestion")
    private String PollQuestion;

    /**
     * Choices offered to the user, from key PollChoices; null when the key is absent.
     */
    @JsonProperty("PollChoices")
    private List<PollChoices> choices;

    /**
     * Results under key Result reuse the PollChoices type, so results and choices are bound with
     * the same fields.
     */
    @JsonProperty("Result")
    private List<PollChoices> choices_Result;

    public int getPollId() {
        return PollId;
    }

    public void setPollId(int pollId) {
        PollId = pollId;
    }

    public String getPollQuestion() {
        return PollQuestion;
    }

    public void setPollQuestion(String pollQuestion) {
        PollQuestion = pollQuestion;
    }

    public List<PollChoices> getChoices() {
        return choices;
    }

    public void setChoices(List<PollChoices> choices) {
        this.choices = choices;
    }

    public List<PollChoices> getChoices_Result() {
        return choices_Result;
    }

    public void setChoices_Result(List<PollChoices> choices_Result) {
        this.choices_Result = choices_Result;
    }

    @Override
    public boolean equals(Object other) {
        // && binds tighter than ||, so null or another type yields false; polls sharing PollId are
        // equal even if their choices differ.
        return this == other || other instanceof Poll
                && this.PollId == ((Poll) other).getPollId();
    }

    @Override
    public int hashCode() {
        return this.PollId;
    }
}
