/*
 * Jackson fills the four private fields from their JSON keys. VotesCount and Percentage stay 0
 * when those keys are absent. Equality and hash use ChoiceId alone, so one choice read once from
 * the poll and again from its result compares equal.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One choice of a poll; in the poll's "Result" it also carries its tally.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PollChoices implements Serializable {

    @JsonProperty("ChoiceId")
    private int ChoiceId;
    @JsonProperty("ChoiceText")
    private String ChoiceText;
    @JsonProperty("VotesCount")
    private int VotesCount;
    @JsonProperty("Percentage")
    private int Percentage;

    public int getChoiceId() {
        return ChoiceId;
    }

    public String getChoiceText() {
        return ChoiceText;
    }

    public int getVotesCount() {
        return VotesCount;
    }

    public int getPercentage() {
        return Percentage;
    }

    @Override
    public boolean equals(Object other) {
        // The other side is read through its getter, which returns the same ChoiceId field, so the
        // comparison is id against id.
        return this == other || other instanceof PollChoices
                && this.ChoiceId == ((PollChoices) other).getChoiceId();
    }

    @Override
    public int hashCode() {
        // ChoiceId itself is the hash, which keeps it consistent with equals.
        return this.ChoiceId;
    }
}
