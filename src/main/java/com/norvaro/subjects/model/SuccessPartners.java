/*
 * Jackson fills the four private fields from their keys and skips others. The logo and website are
 * kept as the raw strings that were sent and are neither resolved nor checked here. Equality and
 * hash use PartnerId alone, so partners that share an id count as one item.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A success partner: company name, logo path and website. Identity is PartnerId.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SuccessPartners implements Serializable {

    @JsonProperty("PartnerId")
    private int PartnerId;
    @JsonProperty("CompanyName")
    private String CompanyName;
    @JsonProperty("CompanyLogo")
    private String CompanyLogo;
    @JsonProperty("Website")
    private String Website;

    public int getPartnerId() {
        return PartnerId;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getCompanyLogo() {
        return CompanyLogo;
    }

    public String getWebsite() {
        return Website;
    }

    @Override
    public boolean equals(Object other) {
        // Partners whose JSON lacks an id all hold 0, so they equal each other.
        return this == other || other instanceof SuccessPartners && this.PartnerId == ((SuccessPartners) other).getPartnerId();
    }

    @Override
    public int hashCode() {
        return PartnerId;
    }
}
