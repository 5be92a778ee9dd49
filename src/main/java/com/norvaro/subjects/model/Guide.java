/*
 * Holds a guide's numeric id, URL and display name, bound by Jackson from the keys Id, GuideUrl
 * and GuideName.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unlike the sibling models this class has no ignoreUnknown, so whether an extra JSON key fails
 * binding is left to the mapper's configuration.
 */
public class Guide {

    @JsonProperty("Id")
    int Id;
    @JsonProperty("GuideUrl")
    String GuideUrl;
    @JsonProperty("GuideName")
    String GuideName;

    public String getGuideName() {
        return GuideName;
    }

    public void setGuideName(String guideName) {
        GuideName = guideName;
    }

    public String getGuideUrl() {
        return GuideUrl;
    }

    public void setGuideUrl(String guideUrl) {
        GuideUrl = guideUrl;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
