/*
 * Jackson fills the id and full name from their keys and skips other keys. Equality and hash use
 * UserId alone, so the same user returned by two searches counts as one item in lists and sets.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A user found by the recipient search. Identity is UserId.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SerchUser implements Serializable {

    @JsonProperty("UserId")
    private int UserId;
    @JsonProperty("FullName")
    private String FullName;

    public int getUserId() {
        return UserId;
    }

    public String getFullName() {
        return FullName;
    }

    @Override
    public boolean equals(Object other) {
        // Users whose JSON lacks an id keep 0, so they all compare equal.
        return this == other || other instanceof SerchUser && this.UserId == ((SerchUser) other).getUserId();
    }

    @Override
    public int hashCode() {
        return UserId;
    }
}
