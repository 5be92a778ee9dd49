/*
 * Jackson maps one post's JSON object onto these fields by the exact capitalised keys named in
 * @JsonProperty, skipping keys it does not know, and the getters hand the values to the rest of
 * the app. Three date keys are parsed from text in one fixed pattern. The content and subject
 * getters turn null into an empty string. Identity rests on PostId alone, so lists and hash sets
 * treat two objects with the same id as one post.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkshopsPosts implements Serializable {

  @JsonProperty("PostId")
  private int PostId;
  @JsonProperty("CreatedBy")
  private int CreatedBy;
  @JsonProperty("PostContent")
  private String PostContent;
  /**
   * The date must arrive as text with a literal T between date and time, and with no zone or
   * fraction part; a value in any other form is rejected by Jackson when it reads the reply.
   */
  @JsonFormat(
      locale = "US",
      pattern = "yyyy-MM-dd'T'HH:mm:ss",
      shape = JsonFormat.Shape.STRING
  )
  @JsonProperty("PostDate")
  private Date PostDate;
  @JsonProperty("WorkshopId")
  private int WorkshopId;
  @JsonProperty("PostSubject")
  private String PostSubject;
  @JsonProperty("CreatedByName")
  private String CreatedByName;
  @JsonProperty("TotalPosts")
  private int TotalPosts;

  @JsonFormat(
      locale = "US",
      pattern = "yyyy-MM-dd'T'HH:mm:ss",
      shape = JsonFormat.Shape.STRING
  )@JsonProperty("JoiningDate")
  private Date JoiningDate;
  @JsonProperty("IsUserWorkshopMentor")
  private boolean IsUserWorkshopMentor;

  @JsonProperty("AddedBy")
  private int AddedBy;
  @JsonFormat(
      locale = "US",
      pattern = "yyyy-MM-dd'T'HH:mm:ss",
      shape = JsonFormat.Shape.STRING
  )@JsonProperty("AddedDate")
  private Date AddedDate;
  @JsonProperty("IsActive")
  private boolean IsActive;
  @JsonProperty("Attachments")
  private List<TrainingAttachments> Attachments;
  public int getPostId() {
    return PostId;
  }

  public void setPostId(int postId) {
    PostId = postId;
  }

  public int getCreatedBy() {
    return CreatedBy;
  }

  public void setCreatedBy(int createdBy) {
    CreatedBy = createdBy;
  }

  /**
   * Returns "" when the key is missing or null, so callers can set or test the text without a null
   * check; getPostSubject does the same.
   */
  public String getPostContent() {
    return PostContent==null?"":PostContent;
  }

  public void setPostContent(String postContent) {
    PostContent = postContent;
  }

  public Date getPostDate() {
    return PostDate;
  }

  public void setPostDate(Date postDate) {
    PostDate = postDate;
  }

  public int getWorkshopId() {
    return WorkshopId;
  }

  public void setWorkshopId(int workshopId) {
    WorkshopId = workshopId;
  }

  public String getPostSubject() {
    return PostSubject==null?"":PostSubject;
  }

  public void setPostSubject(String postSubject) {
    PostSubject = postSubject;
  }

  /**
   * Unlike content and subject, this getter may return null.
   */
  public String getCreatedByName() {
    return CreatedByName;
  }

  public void setCreatedByName(String createdByName) {
    CreatedByName = createdByName;
  }

  public int getTotalPosts() {
    return TotalPosts;
  }

  public void setTotalPosts(int totalPosts) {
    TotalPosts = totalPosts;
  }

  public Date getJoiningDate() {
    return JoiningDate;
  }

  public void setJoiningDate(Date joiningDate) {
    JoiningDate = joiningDate;
  }

  public boolean isUserWorkshopMentor() {
    return IsUserWorkshopMentor;
  }

  public void setUserWorkshopMentor(boolean userWorkshopMentor) {
    IsUserWorkshopMentor = userWorkshopMentor;
  }

  public int getAddedBy() {
    return AddedBy;
  }

  public void setAddedBy(int addedBy) {
    AddedBy = addedBy;
  }

  public Date getAddedDate() {
    return AddedDate;
  }

  public void setAddedDate(Date addedDate) {
    AddedDate = addedDate;
  }

  public boolean isActive() {
    return IsActive;
  }

  public void setActive(boolean active) {
    IsActive = active;
  }

  public List<TrainingAttachments> getAttachments() {
    return Attachments;
  }

  public void setAttachments(List<TrainingAttachments> attachments) {
    Attachments = attachments;
  }

  /**
   * Compares PostId only: two objects with id 7 but different content or dates are equal, which
   * matches hashCode returning that same id.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof WorkshopsPosts)) return false;
    WorkshopsPosts that = (WorkshopsPosts) o;
    return PostId==that.getPostId();
  }

  /**
   * The id itself is the hash, so equal ids always land in the same bucket, as equals requires.
   */
  @Override public int hashCode() {
    return PostId;
  }
}
