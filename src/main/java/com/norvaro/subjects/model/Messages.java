/*
 * Holds one message as Jackson binds it from JSON: subject and text, sender and receiver ids and
 * names, active and read flags, reply linkage fields and three timestamps. The dates are parsed
 * from strings with one fixed pattern, and unknown keys are ignored. getMessageText never returns
 * null, while the other string getters may. Equality and hashing use MessageId alone, so a
 * collection keeps one entry per message id.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Messages implements Serializable {

    @JsonProperty("AddedBy")
    private int AddedBy;
    /**
     * Primitive flag, so a missing IsActive key binds as false.
     */
    @JsonProperty("IsActive")
    private boolean IsActive;
    @JsonProperty("MessageId")
    private int MessageId;
    @JsonProperty("MessageSubject")
    private String MessageSubject;
    @JsonProperty("MessageText")
    private String MessageText;
    @JsonProperty("SenderId")
    private int SenderId;
    @JsonProperty("SenderName")
    private String SenderName;
    /**
     * Bound to a single int, so the JSON value under RecieversIds must be one number for binding
     * to succeed.
     */
    @JsonProperty("RecieversIds")
    private int RecieversIds;
    @JsonProperty("RecieverName")
    private String RecieverName;

    /**
     * Parses a string of year, month, day, a literal T, then 24-hour time to the second; with no
     * timezone named in the annotation, the mapper's default zone applies, and the US locale keeps
     * parsing independent of the device locale.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss", locale = "US")
    @JsonProperty("SendDate")
    private Date SendDate;
    /**
     * Kept as a string rather than an int, so the value is carried as text and never compared
     * numerically here.
     */
    @JsonProperty("BaseMessageId")
    private String BaseMessageId;
    @JsonProperty("ReplyOrderNumber")
    private String ReplyOrderNumber;
    /**
     * Parsed with the same pattern and locale as SendDate into a plain Date; nothing in this class
     * converts between calendars.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss", locale = "US")
    @JsonProperty("SendDateHijri")
    private Date SendDateHijri;
    /**
     * Same string pattern as SendDate, so both timestamps must arrive in one format.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss", locale = "US")
    @JsonProperty("AddedDate")
    private Date AddedDate;
    /**
     * Primitive flag, so a missing IsRead key binds as false.
     */
    @JsonProperty("IsRead")
    private boolean IsRead;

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

    public int getMessageId() {
        return MessageId;
    }

    public void setMessageId(int messageId) {
        MessageId = messageId;
    }

    public String getMessageSubject() {
        return MessageSubject;
    }

    public void setMessageSubject(String messageSubject) {
        MessageSubject = messageSubject;
    }

    /**
     * Substitutes the empty string for a null text so callers can display or measure it directly;
     * subject and sender name have no such guard.
     */
    public String getMessageText() {
        return (MessageText == null ? "" : MessageText);
    }

    public void setMessageText(String messageText) {
        MessageText = messageText;
    }

    public int getSenderId() {
        return SenderId;
    }

    public void setSenderId(int senderId) {
        SenderId = senderId;
    }

    public String getSenderName() {
        return SenderName;
    }

    public void setSenderName(String senderName) {
        SenderName = senderName;
    }

    public int getRecieversIds() {
        return RecieversIds;
    }

    public void setRecieversIds(int recieversIds) {
        RecieversIds = recieversIds;
    }

    public String getRecieverName() {
        return RecieverName;
    }

    public void setRecieverName(String recieverName) {
        RecieverName = recieverName;
    }

    public Date getSendDate() {
        return SendDate;
    }

    public void setSendDate(Date sendDate) {
        SendDate = sendDate;
    }

    public String getBaseMessageId() {
        return BaseMessageId;
    }

    public void setBaseMessageId(String baseMessageId) {
        BaseMessageId = baseMessageId;
    }

    public String getReplyOrderNumber() {
        return ReplyOrderNumber;
    }

    public void setReplyOrderNumber(String replyOrderNumber) {
        ReplyOrderNumber = replyOrderNumber;
    }

    public Date getSendDateHijri() {
        return SendDateHijri;
    }

    public void setSendDateHijri(Date sendDateHijri) {
        SendDateHijri = sendDateHijri;
    }

    public boolean isRead() {
        return IsRead;
    }

    public void setRead(boolean read) {
        IsRead = read;
    }

    @Override
    public boolean equals(Object other) {
        // && binds tighter than ||, so null or a non-Messages argument fails instanceof and yields
        // false; messages with equal MessageId compare equal whatever their content.
        return this == other || other instanceof Messages
                && this.MessageId == ((Messages) other).getMessageId();
    }

    @Override
    public int hashCode() {
        // Returns MessageId itself, consistent with equals; ids that are equal always hash alike.
        return this.MessageId;
    }

}
