/*
 * Holds one news item bound from JSON: title, brief and detail text, two image references, publish
 * date and time, the educational management it belongs to, an active flag and who added it. Only
 * PublishDate is parsed into a Date; PublishTime and AddedDate stay as raw strings. Equality and
 * hashing use NewsId alone, so lists and sets treat items with the same id as one.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * ignoreUnknown lets the server add keys without breaking binding of this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class News implements Serializable {

    @JsonProperty("NewsId")
    private int NewsId;
    @JsonProperty("NewsTitle")
    private String NewsTitle;
    @JsonProperty("NewsBrief")
    private String NewsBrief;
    @JsonProperty("NewsDetail")
    private String NewsDetail;
    @JsonProperty("MainImage")
    private String MainImage;
    @JsonProperty("DetailImage")
    private String DetailImage;
    /**
     * Parsed from a year-month-day, T, hour-minute-second string; the US locale keeps parsing
     * independent of the device locale, and the mapper's default zone applies because none is
     * named.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss", locale = "US")
    @JsonProperty("PublishDate")
    private Date PublishDate;
    /**
     * The key text must match the JSON exactly as written; it is spelled differently from the
     * EducationalManagementName key below, and each binds only to its own spelling.
     */
    @JsonProperty("EducationalManagmentId")
    private int EducationalManagmentId;
    @JsonProperty("EducationalManagementName")
    private String EducationalManagementName;
    /**
     * Kept as unparsed text, separate from PublishDate, so any time display uses the string as the
     * server sent it.
     */
    @JsonProperty("PublishTime")
    private String PublishTime;
    /**
     * Primitive flag, so a missing IsActive key binds as false.
     */
    @JsonProperty("IsActive")
    private boolean IsActive;
    @JsonProperty("AddedBy")
    private int AddedBy;
    @JsonProperty("AddByName")
    private String AddByName;
    /**
     * Held as a string here, unlike the Date-typed AddedDate in Messages, so no date pattern is
     * applied when binding.
     */
    @JsonProperty("AddedDate")
    private String AddedDate;

    public int getNewsId() {
        return NewsId;
    }

    public void setNewsId(int newsId) {
        NewsId = newsId;
    }

    public String getNewsTitle() {
        return NewsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        NewsTitle = newsTitle;
    }

    public String getNewsBrief() {
        return NewsBrief;
    }

    public void setNewsBrief(String newsBrief) {
        NewsBrief = newsBrief;
    }

    public String getNewsDetail() {
        return NewsDetail;
    }

    public void setNewsDetail(String newsDetail) {
        NewsDetail = newsDetail;
    }

    public String getMainImage() {
        return MainImage;
    }

    public void setMainImage(String mainImage) {
        MainImage = mainImage;
    }

    public String getDetailImage() {
        return DetailImage;
    }

    public void setDetailImage(String detailImage) {
        DetailImage = detailImage;
    }

    public Date getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(Date publishDate) {
        PublishDate = publishDate;
    }

    public int getEducationalManagmentId() {
        return EducationalManagmentId;
    }

    public void setEducationalManagmentId(int educationalManagmentId) {
        EducationalManagmentId = educationalManagmentId;
    }

    public String getEducationalManagementName() {
        return EducationalManagementName;
    }

    public void setEducationalManagementName(String educationalManagementName) {
        EducationalManagementName = educationalManagementName;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    public String getAddByName() {
        return AddByName;
    }

    public void setAddByName(String addByName) {
        AddByName = addByName;
    }

    public int getAddedBy() {
        return AddedBy;
    }

    public void setAddedBy(int addedBy) {
        AddedBy = addedBy;
    }

    public String getAddedDate() {
        return AddedDate;
    }

    public void setAddedDate(String addedDate) {
        AddedDate = addedDate;
    }

    /**
     * && binds tighter than ||, so a null or non-News argument yields false; two items sharing
     * NewsId are equal even if titles differ.
     */
    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof News
                && this.NewsId == ((News) other).getNewsId();
    }

    @Override
    public int hashCode() {
        // Returns NewsId directly, matching equals so hashed collections stay consistent.
        return this.NewsId;
    }
}
