/*
 * Jackson target for a terms-and-conditions reply: a status string and a Page, with unknown JSON
 * fields ignored.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TermsAndConditionsPojo {

    private String status;
    private Page page;

    public String getStatus() {
        return status;
    }

    public Page getPage() {
        return page;
    }

}
