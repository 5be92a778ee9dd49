package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Everything the home screen shows, in one answer: slider images, announcements, the latest news
 * and the latest news of the educational managements.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeModel implements Serializable {

    @JsonProperty("SliderImages")
    private Map<String, String> SliderImages;
    @JsonProperty("Announcements")
    private List<Announcement> Announcements;
    @JsonProperty("News")
    private List<News> News;
    @JsonProperty("EducationNews")
    private List<News> EducationNews;

    public Map<String, String> getSliderImages() {
        return SliderImages;
    }

    public List<Announcement> getAnnouncements() {
        return Announcements;
    }

    public List<News> getNews() {
        return News;
    }

    public List<News> getEducationNews() {
        return EducationNews;
    }
}
