/*
 * Jackson-mapped description of one bonus offer: identifiers, name and text, validity times,
 * wagering factors, per-currency money requirements and a set of integer type codes.
 * Deserialization ignores unknown keys, so extra fields in the payload pass without error.
 * NON_NULL serialization can omit only the four reference-typed fields, and only when they are
 * null. The nested MoneyRequirenments object carries the amounts per currency, and toString prints
 * the whole tree through the nested objects' own toString.
 */
package com.renbevia.sportsbookModule.entities.bonuses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "id",
    "partner_bonus_id",
    "source",
    "name",
    "description",
    "start_date",
    "end_date",
    "client_bonus_expiration_date",
    "expiration_date",
    "expiration_days",
    "wagering_factor",
    "deposit_wagering_factor",
    "money_requirenments",
    "can_accept",
    "is_for_verified_players_only",
    "bonus_type",
    "amount",
    "acceptance_type",
    "result_type",
    "external_id",
    "amount_percent",
    "trigger_type"
})
public class Bonuse {

    // Every int and long field defaults to 0, and the boolean to false, when its key is missing. A
    // zero here therefore cannot be told apart from an absent value.
    @JsonProperty("id")
    private int id;
    @JsonProperty("partner_bonus_id")
    private int partnerBonusId;
    @JsonProperty("source")
    private int source;
    @JsonProperty("name")
    private String name;
    @JsonProperty("description")
    private String description;
    // Start and end are long, while the expiration fields below are int. A JSON number beyond int
    // range given to an int field makes Jackson throw rather than truncate the value.
    @JsonProperty("start_date")
    private long startDate;
    @JsonProperty("end_date")
    private long endDate;
    // Both expiration fields are plain ints with no unit fixed in this class, and nothing here
    // ties them to startDate or endDate.
    @JsonProperty("client_bonus_expiration_date")
    private int clientBonusExpirationDate;
    @JsonProperty("expiration_date")
    private int expirationDate;
    @JsonProperty("expiration_days")
    private int expirationDays;
    @JsonProperty("wagering_factor")
    private int wageringFactor;
    @JsonProperty("deposit_wagering_factor")
    private int depositWageringFactor;
    // Null when the key is absent or JSON null, and then left out on output.
    @JsonProperty("money_requirenments")
    private MoneyRequirenments moneyRequirenments;
    // An absent key and an explicit false both read as false.
    @JsonProperty("can_accept")
    private boolean canAccept;
    // Typed Object so that any JSON value binds. Jackson yields a Boolean, number, String, Map or
    // List according to the token, so callers must check the runtime type before use.
    @JsonProperty("is_for_verified_players_only")
    private Object isForVerifiedPlayersOnly;
    // The type and code fields from here on are raw integers with no names or ranges given in this
    // class, so any int in the payload is accepted.
    @JsonProperty("bonus_type")
    private int bonusType;
    @JsonProperty("amount")
    private int amount;
    @JsonProperty("acceptance_type")
    private int acceptanceType;
    @JsonProperty("result_type")
    private int resultType;
    @JsonProperty("external_id")
    private int externalId;
    // Stored as a whole int like amount; nothing here derives one value from the other.
    @JsonProperty("amount_percent")
    private int amountPercent;
    @JsonProperty("trigger_type")
    private int triggerType;

    // Each accessor repeats its field's JSON name, so reads and writes use the same key whichever
    // member Jackson picks.
    @JsonProperty("id")
    public int getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    @JsonProperty("partner_bonus_id")
    public int getPartnerBonusId() {
        return partnerBonusId;
    }

    @JsonProperty("partner_bonus_id")
    public void setPartnerBonusId(int partnerBonusId) {
        this.partnerBonusId = partnerBonusId;
    }

    @JsonProperty("source")
    public int getSource() {
        return source;
    }

    @JsonProperty("source")
    public void setSource(int source) {
        this.source = source;
    }

    @JsonProperty("name")
    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("start_date")
    public long getStartDate() {
        return startDate;
    }

    @JsonProperty("start_date")
    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    @JsonProperty("end_date")
    public long getEndDate() {
        return endDate;
    }

    @JsonProperty("end_date")
    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    @JsonProperty("client_bonus_expiration_date")
    public int getClientBonusExpirationDate() {
        return clientBonusExpirationDate;
    }

    @JsonProperty("client_bonus_expiration_date")
    public void setClientBonusExpirationDate(int clientBonusExpirationDate) {
        this.clientBonusExpirationDate = clientBonusExpirationDate;
    }

    @JsonProperty("expiration_date")
    public int getExpirationDate() {
        return expirationDate;
    }

    @JsonProperty("expiration_date")
    public void setExpirationDate(int expirationDate) {
        this.expirationDate = expirationDate;
    }

    @JsonProperty("expiration_days")
    public int getExpirationDays() {
        return expirationDays;
    }

    @JsonProperty("expiration_days")
    public void setExpirationDays(int expirationDays) {
        this.expirationDays = expirationDays;
    }

    @JsonProperty("wagering_factor")
    public int getWageringFactor() {
        return wageringFactor;
    }

    @JsonProperty("wagering_factor")
    public void setWageringFactor(int wageringFactor) {
        this.wageringFactor = wageringFactor;
    }

    @JsonProperty("deposit_wagering_factor")
    public int getDepositWageringFactor() {
        return depositWageringFactor;
    }

    @JsonProperty("deposit_wagering_factor")
    public void setDepositWageringFactor(int depositWageringFactor) {
        this.depositWageringFactor = depositWageringFactor;
    }

    @JsonProperty("money_requirenments")
    public MoneyRequirenments getMoneyRequirenments() {
        return moneyRequirenments;
    }

    @JsonProperty("money_requirenments")
    public void setMoneyRequirenments(MoneyRequirenments moneyRequirenments) {
        this.moneyRequirenments = moneyRequirenments;
    }

    // This boolean getter uses the is prefix; its explicit name keeps it bound to the same
    // can_accept key as the field and the setter.
    @JsonProperty("can_accept")
    public boolean isCanAccept() {
        return canAccept;
    }

    @JsonProperty("can_accept")
    public void setCanAccept(boolean canAccept) {
        this.canAccept = canAccept;
    }

    // Returns the stored object itself, so changes to a Map or List value show through this bean.
    @JsonProperty("is_for_verified_players_only")
    public Object getIsForVerifiedPlayersOnly() {
        return isForVerifiedPlayersOnly;
    }

    @JsonProperty("is_for_verified_players_only")
    public void setIsForVerifiedPlayersOnly(Object isForVerifiedPlayersOnly) {
        this.isForVerifiedPlayersOnly = isForVerifiedPlayersOnly;
    }

    @JsonProperty("bonus_type")
    public int getBonusType() {
        return bonusType;
    }

    @JsonProperty("bonus_type")
    public void setBonusType(int bonusType) {
        this.bonusType = bonusType;
    }

    @JsonProperty("amount")
    public int getAmount() {
        return amount;
    }

    @JsonProperty("amount")
    public void setAmount(int amount) {
        this.amount = amount;
    }

    @JsonProperty("acceptance_type")
    public int getAcceptanceType() {
        return acceptanceType;
    }

    @JsonProperty("acceptance_type")
    public void setAcceptanceType(int acceptanceType) {
        this.acceptanceType = acceptanceType;
    }

    @JsonProperty("result_type")
    public int getResultType() {
        return resultType;
    }

    @JsonProperty("result_type")
    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    @JsonProperty("external_id")
    public int getExternalId() {
        return externalId;
    }

    @JsonProperty("external_id")
    public void setExternalId(int externalId) {
        this.externalId = externalId;
    }

    @JsonProperty("amount_percent")
    public int getAmountPercent() {
        return amountPercent;
    }

    @JsonProperty("amount_percent")
    public void setAmountPercent(int amountPercent) {
        this.amountPercent = amountPercent;
    }

    @JsonProperty("trigger_type")
    public int getTriggerType() {
        return triggerType;
    }

    @JsonProperty("trigger_type")
    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }

    // Concatenates every field in declaration order. moneyRequirenments expands through its own
    // toString, and a null nested value prints as null.
    @Override
    public String toString() {
        return "Bonuse{" +
                "id=" + id +
                ", partnerBonusId=" + partnerBonusId +
                ", source=" + source +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", clientBonusExpirationDate=" + clientBonusExpirationDate +
                ", expirationDate=" + expirationDate +
                ", expirationDays=" + expirationDays +
                ", wageringFactor=" + wageringFactor +
                ", depositWageringFactor=" + depositWageringFactor +
                ", moneyRequirenments=" + moneyRequirenments +
                ", canAccept=" + canAccept +
                ", isForVerifiedPlayersOnly=" + isForVerifiedPlayersOnly +
                ", bonusType=" + bonusType +
                ", amount=" + amount +
                ", acceptanceType=" + acceptanceType +
                ", resultType=" + resultType +
                ", externalId=" + externalId +
                ", amountPercent=" + amountPercent +
                ", triggerType=" + triggerType +
                '}';
    }
}
