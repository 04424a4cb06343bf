/*
 * Carries the detail record of one bet as Jackson reads it from JSON, where every PascalCase key
 * is mapped to a camelCase field by @JsonProperty. Identifiers are Longs, money amounts are
 * Integers, the price is a Float, flags are boxed Booleans, and timestamps are raw Strings that
 * are never parsed here. Fields whose JSON shape is not fixed are typed Object and hold whatever
 * Jackson produced. Accessors are plain field reads and writes with no checks or conversions.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ignoreUnknown keeps deserialization working when the JSON carries keys that have no field here;
 * such keys are dropped, not collected in additionalProperties.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
    "IsCredit",
    "Id",
    "Number",
    "Barcode",
    "ClientId",
    "BetDocumentId",
    "InputMethod",
    "TypeId",
    "TypeName",
    "StateId",
    "StateName",
    "Price",
    "Amount",
    "CurrencyId",
    "WinAmount",
    "TaxAmount",
    "SystemMinCount",
    "CashDeskId",
    "OldBetId",
    "MemberId",
    "CashoutAmount",
    "IsPlayerBetting",
    "CalcDate",
    "Created",
    "PaidDate",
    "PaidCashdeskId",
    "AcceptTypeId",
    "BonusAmount",
    "PossibleWin",
    "PossibleTaxAmount",
    "SelectionList",
    "IsSuperBet",
    "DrawNumber",
    "ClientLogin",
    "PromoType",
    "IsLucky",
    "IsLive"
})
public class BetStatusDetails {
    // Boolean flags are boxed, so an absent or null key reads back as null. Unboxing it, for
    // instance with if (getIsCredit()), would then throw NullPointerException.
    @JsonProperty("IsCredit")
    private Boolean isCredit;
    // Id, Number and Barcode are 64-bit Longs, so values above 2147483647, which an Integer could
    // not hold, still fit.
    @JsonProperty("Id")
    private Long id;
    @JsonProperty("Number")
    private Long number;
    @JsonProperty("Barcode")
    private Long barcode;
    // Object-typed fields like this keep the parsed JSON value as is: a number comes back as
    // Integer or Long depending on its size, text as String, and null as null.
    @JsonProperty("ClientId")
    private Object clientId;
    @JsonProperty("BetDocumentId")
    private Long betDocumentId;
    @JsonProperty("InputMethod")
    private Integer inputMethod;
    @JsonProperty("TypeId")
    private Integer typeId;

    // TypeName and StateName carry readable text beside the numeric TypeId and StateId. Each pair
    // is set independently, and nothing here keeps them consistent.
    @JsonProperty("TypeName")
    private String typeName;
    @JsonProperty("StateId")
    private Integer stateId;

    @JsonProperty("StateName")
    private String stateName;
    // A Float keeps about seven significant digits, so a price like 1.85 is stored as the nearest
    // float rather than exactly; format it before display.
    @JsonProperty("Price")
    private Float price;
    // Amount, WinAmount and the other sums are Integers and hold whole numbers only, unlike the
    // fractional Price.
    @JsonProperty("Amount")
    private Integer amount;

    // CurrencyId is a String here, while BetTotals keeps its currency id as Object.
    @JsonProperty("CurrencyId")
    private String currencyId;
    @JsonProperty("WinAmount")
    private Integer winAmount;
    @JsonProperty("TaxAmount")
    private Object taxAmount;
    @JsonProperty("SystemMinCount")
    private Object systemMinCount;
    @JsonProperty("CashDeskId")
    private Integer cashDeskId;
    @JsonProperty("OldBetId")
    private Object oldBetId;
    @JsonProperty("MemberId")
    private Object memberId;
    @JsonProperty("CashoutAmount")
    private Object cashoutAmount;
    @JsonProperty("IsPlayerBetting")
    private Boolean isPlayerBetting;
    // CalcDate and Created stay as raw JSON text, so any date handling must parse them where they
    // are used. PaidDate, being Object, may not even be a string.
    @JsonProperty("CalcDate")
    private String calcDate;
    @JsonProperty("Created")
    private String created;
    @JsonProperty("PaidDate")
    private Object paidDate;
    @JsonProperty("PaidCashdeskId")
    private Object paidCashdeskId;
    @JsonProperty("AcceptTypeId")
    private Integer acceptTypeId;
    @JsonProperty("BonusAmount")
    private Integer bonusAmount;
    @JsonProperty("PossibleWin")
    private Integer possibleWin;
    @JsonProperty("PossibleTaxAmount")
    private Integer possibleTaxAmount;
    // Starts null, not empty, and stays null when SelectionList is absent from the JSON, so check
    // for null before iterating. Elements are untyped, and JSON objects inside the list become
    // Maps.
    @JsonProperty("SelectionList")
    private List<Object> selectionList = null;
    @JsonProperty("IsSuperBet")
    private Boolean isSuperBet;
    @JsonProperty("DrawNumber")
    private Object drawNumber;
    @JsonProperty("ClientLogin")
    private Object clientLogin;
    @JsonProperty("PromoType")
    private Object promoType;
    @JsonProperty("IsLucky")
    private Boolean isLucky;
    @JsonProperty("IsLive")
    private Boolean isLive;
    // Excluded from JSON and filled only by setAdditionalProperty.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // getIsCredit and setIsCredit keep the is prefix in their names; Jackson still ties them to
    // the IsCredit key through the annotated field with the same implicit name.
    public Boolean getIsCredit() {
        return isCredit;
    }

    public void setIsCredit(Boolean isCredit) {
        this.isCredit = isCredit;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getNumber() {
        return number;
    }

    public void setNumber(Long number) {
        this.number = number;
    }

    public Long getBarcode() {
        return barcode;
    }

    public void setBarcode(Long barcode) {
        this.barcode = barcode;
    }

    public Object getClientId() {
        return clientId;
    }

    public void setClientId(Object clientId) {
        this.clientId = clientId;
    }

    public Long getBetDocumentId() {
        return betDocumentId;
    }

    public void setBetDocumentId(Long betDocumentId) {
        this.betDocumentId = betDocumentId;
    }

    public Integer getInputMethod() {
        return inputMethod;
    }

    public void setInputMethod(Integer inputMethod) {
        this.inputMethod = inputMethod;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public Integer getStateId() {
        return stateId;
    }

    public void setStateId(Integer stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public Integer getWinAmount() {
        return winAmount;
    }

    public void setWinAmount(Integer winAmount) {
        this.winAmount = winAmount;
    }

    public Object getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(Object taxAmount) {
        this.taxAmount = taxAmount;
    }

    public Object getSystemMinCount() {
        return systemMinCount;
    }

    public void setSystemMinCount(Object systemMinCount) {
        this.systemMinCount = systemMinCount;
    }

    public Integer getCashDeskId() {
        return cashDeskId;
    }

    public void setCashDeskId(Integer cashDeskId) {
        this.cashDeskId = cashDeskId;
    }

    public Object getOldBetId() {
        return oldBetId;
    }

    public void setOldBetId(Object oldBetId) {
        this.oldBetId = oldBetId;
    }

    public Object getMemberId() {
        return memberId;
    }

    public void setMemberId(Object memberId) {
        this.memberId = memberId;
    }

    public Object getCashoutAmount() {
        return cashoutAmount;
    }

    public void setCashoutAmount(Object cashoutAmount) {
        this.cashoutAmount = cashoutAmount;
    }

    public Boolean getIsPlayerBetting() {
        return isPlayerBetting;
    }

    public void setIsPlayerBetting(Boolean isPlayerBetting) {
        this.isPlayerBetting = isPlayerBetting;
    }

    public String getCalcDate() {
        return calcDate;
    }

    public void setCalcDate(String calcDate) {
        this.calcDate = calcDate;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public Object getPaidDate() {
        return paidDate;
    }

    public void setPaidDate(Object paidDate) {
        this.paidDate = paidDate;
    }

    public Object getPaidCashdeskId() {
        return paidCashdeskId;
    }

    public void setPaidCashdeskId(Object paidCashdeskId) {
        this.paidCashdeskId = paidCashdeskId;
    }

    public Integer getAcceptTypeId() {
        return acceptTypeId;
    }

    public void setAcceptTypeId(Integer acceptTypeId) {
        this.acceptTypeId = acceptTypeId;
    }

    public Integer getBonusAmount() {
        return bonusAmount;
    }

    public void setBonusAmount(Integer bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public Integer getPossibleWin() {
        return possibleWin;
    }

    public void setPossibleWin(Integer possibleWin) {
        this.possibleWin = possibleWin;
    }

    public Integer getPossibleTaxAmount() {
        return possibleTaxAmount;
    }

    public void setPossibleTaxAmount(Integer possibleTaxAmount) {
        this.possibleTaxAmount = possibleTaxAmount;
    }

    // Returns the stored list itself, so edits made by the caller change this object's state.
    public List<Object> getSelectionList() {
        return selectionList;
    }

    public void setSelectionList(List<Object> selectionList) {
        this.selectionList = selectionList;
    }

    public Boolean getIsSuperBet() {
        return isSuperBet;
    }

    public void setIsSuperBet(Boolean isSuperBet) {
        this.isSuperBet = isSuperBet;
    }

    public Object getDrawNumber() {
        return drawNumber;
    }

    public void setDrawNumber(Object drawNumber) {
        this.drawNumber = drawNumber;
    }

    public Object getClientLogin() {
        return clientLogin;
    }

    public void setClientLogin(Object clientLogin) {
        this.clientLogin = clientLogin;
    }

    public Object getPromoType() {
        return promoType;
    }

    public void setPromoType(Object promoType) {
        this.promoType = promoType;
    }

    public Boolean getIsLucky() {
        return isLucky;
    }

    public void setIsLucky(Boolean isLucky) {
        this.isLucky = isLucky;
    }

    public Boolean getIsLive() {
        return isLive;
    }

    public void setIsLive(Boolean isLive) {
        this.isLive = isLive;
    }

    // Returns the live map, so entries put through it are the same ones that setAdditionalProperty
    // adds.
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Adding a name that is already present replaces its value, as HashMap.put does.
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
