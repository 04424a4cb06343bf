package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * Body of a payment gateway request, written as JSON by Jackson. Text fields left unset are not
 * written; hashCode is the md5 signature of rcode, uniqueID, the shared key, command, siteID,
 * currency and, for form submissions, paymentMethod.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PaymentEntity {

    @JsonProperty("command")
    private String command;
    @JsonProperty("hostType")
    private String hostType;
    @JsonProperty("uniqueID")
    private int uniqueID;
    @JsonProperty("siteID")
    private int siteID;
    @JsonProperty("currency")
    private String currency;
    @JsonProperty("userCountry")
    private String userCountry;
    @JsonProperty("lang")
    private String lang;
    @JsonProperty("paymentType")
    private String paymentType;
    @JsonProperty("rcode")
    private int rcode;
    @JsonProperty("hashCode")
    private String hashCode;
    @JsonProperty("formDate")
    private Map<String, String> formDate;
    @JsonProperty("paymentMethod")
    private int paymentMethod;
    @JsonProperty("userIp")
    private String userIp;
    @JsonProperty("returnUrl")
    private String returnUrl;
    @JsonProperty("userId")
    private String userId;
    @JsonProperty("passwordHash")
    private String passwordHash;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setHostType(String hostType) {
        this.hostType = hostType;
    }

    public int getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(int uniqueID) {
        this.uniqueID = uniqueID;
    }

    public int getSiteID() {
        return siteID;
    }

    public void setSiteID(int siteID) {
        this.siteID = siteID;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public int getRcode() {
        return rcode;
    }

    public void setRcode(int rcode) {
        this.rcode = rcode;
    }

    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
    }

    public void setFormDate(Map<String, String> formDate) {
        this.formDate = formDate;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPasswordHash(String passwordHash) {
        this.passwordHash = passwordHash;
    }
}
