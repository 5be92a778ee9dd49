/*
 * Jackson fills the seven private fields from their JSON keys and skips any others, so a login or
 * profile answer with extra keys still parses. It is Serializable. Equality and hash rest on
 * UserId alone, so two copies of one user compare equal even when their profile fields differ.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The logged-in user, as the login and profile answers send it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User implements Serializable {

    @JsonProperty("UserId")
    private int UserId;
    @JsonProperty("FullName")
    private String FullName;
    @JsonProperty("NationalNumber")
    private String NationalNumber;
    @JsonProperty("Email")
    private String Email;
    @JsonProperty("MobileNumber")
    private String MobileNumber;
    @JsonProperty("SchoolName")
    private String SchoolName;
    @JsonProperty("UserTypeName")
    private String UserTypeName;

    public int getUserId() {
        return UserId;
    }

    public String getFullName() {
        return FullName;
    }

    public String getNationalNumber() {
        return NationalNumber;
    }

    public String getEmail() {
        return Email;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public String getUserTypeName() {
        return UserTypeName;
    }

    @Override
    public boolean equals(Object other) {
        // A UserId missing from the JSON stays 0, so any two users parsed without an id compare
        // equal.
        return this == other || other instanceof User
                && this.UserId == ((User) other).getUserId();
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, matching equals.
        return this.UserId;
    }
}
