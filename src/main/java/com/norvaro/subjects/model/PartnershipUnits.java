/*
 * Holds one partnership center as bound from JSON: its id, name and description, its type, its
 * manager, the education management it belongs to, a number kept as text and a location string.
 * Each related entity comes as an id plus a name, both taken from the response as is. Unknown keys
 * are ignored, and equality and hashing rest on CenterId alone, so a collection keeps one entry
 * per center id.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PartnershipUnits implements Serializable {

    /**
     * Identity of the record: equals and hashCode compare and return only this value.
     */
    @JsonProperty("CenterId")
    private int CenterId;
    @JsonProperty("CenterName")
    private String CenterName;
    @JsonProperty("CenterDescription")
    private String CenterDescription;
    /**
     * The type arrives as both an id and a display name; nothing here checks that the two agree.
     */
    @JsonProperty("CenterTypeId")
    private int CenterTypeId;
    @JsonProperty("CenterTypeName")
    private String CenterTypeName;
    /**
     * Manager id and name likewise come as a pair straight from the response.
     */
    @JsonProperty("ManagerId")
    private int ManagerId;
    @JsonProperty("ManagerName")
    private String ManagerName;
    /**
     * This key and the EducationManagmentName key below are spelled differently; each must match
     * the JSON text exactly as written for its field to bind.
     */
    @JsonProperty("EducationManagementId")
    private int EducationManagementId;
    @JsonProperty("EducationManagmentName")
    private String EducationManagmentName;
    /**
     * Kept as a string, so the value is stored as whatever text the response carries rather than
     * as a number.
     */
    @JsonProperty("MinistrialNumber")
    private String MinistrialNumber;
    /**
     * Stored as raw text; this class does not split or validate it as coordinates.
     */
    @JsonProperty("GoogleLocation")
    private String GoogleLocation;

    public int getCenterId() {
        return CenterId;
    }

    public void setCenterId(int centerId) {
        CenterId = centerId;
    }

    public String getCenterName() {
        return CenterName;
    }

    public void setCenterName(String centerName) {
        CenterName = centerName;
    }

    public String getCenterDescription() {
        return CenterDescription;
    }

    public void setCenterDescription(String centerDescription) {
        CenterDescription = centerDescription;
    }

    public int getCenterTypeId() {
        return CenterTypeId;
    }

    public void setCenterTypeId(int centerTypeId) {
        CenterTypeId = centerTypeId;
    }

    public String getCenterTypeName() {
        return CenterTypeName;
    }

    public void setCenterTypeName(String centerTypeName) {
        CenterTypeName = centerTypeName;
    }

    public int getManagerId() {
        return ManagerId;
    }

    public void setManagerId(int managerId) {
        ManagerId = managerId;
    }

    public String getManagerName() {
        return ManagerName;
    }

    public void setManagerName(String managerName) {
        ManagerName = managerName;
    }

    public int getEducationManagementId() {
        return EducationManagementId;
    }

    public void setEducationManagementId(int educationManagementId) {
        EducationManagementId = educationManagementId;
    }

    public String getEducationManagmentName() {
        return EducationManagmentName;
    }

    public void setEducationManagmentName(String educationManagmentName) {
        EducationManagmentName = educationManagmentName;
    }

    public String getMinistrialNumber() {
        return MinistrialNumber;
    }

    public void setMinistrialNumber(String ministrialNumber) {
        MinistrialNumber = ministrialNumber;
    }

    public String getGoogleLocation() {
        return GoogleLocation;
    }

    public void setGoogleLocation(String googleLocation) {
        GoogleLocation = googleLocation;
    }

    @Override
    public boolean equals(Object other) {
        // && binds tighter than ||, so a null or non-PartnershipUnits argument yields false;
        // centers with the same CenterId are equal regardless of other fields.
        return this == other || other instanceof PartnershipUnits
                && this.CenterId == ((PartnershipUnits) other).getCenterId();
    }

    @Override
    public int hashCode() {
        // Returns CenterId directly, keeping hashing consistent with equals.
        return this.CenterId;
    }
}
