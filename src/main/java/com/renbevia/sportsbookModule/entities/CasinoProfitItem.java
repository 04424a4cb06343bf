/*
 * JSON carrier for one casino profit entry: a document id, a creation value, a document type, a
 * document name, a game name and an amount. Keys are PascalCase and written in the listed order,
 * and null fields are left out on output.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "DocumentId",
        "Created",
        "DocuementType",
        "DocumentName",
        "GameName",
        "Amount"
})
public class CasinoProfitItem {

    // @JsonProperty names the same key on the field and on both accessors, so Jackson treats them
    // as one property.
    @JsonProperty("DocumentId")
    private String documentId;

    // Every field uses a boxed type, so an absent key stays null and NON_NULL then drops it when
    // writing.
    @JsonProperty("Created")
    private Long created;

    // The field, the accessors and the key all use the spelling DocuementType. The annotation text
    // is what binds the JSON value, so changing it stops this field from being read.
    @JsonProperty("DocuementType")
    private Integer docuementType;

    @JsonProperty("DocumentName")
    private String documentName;

    @JsonProperty("GameName")
    private String gameName;

    @JsonProperty("Amount")
    private Double amount;


    /**
     * @return The documentId
     */
    @JsonProperty("DocumentId")
    public String getDocumentId() {
        return documentId;
    }

    /**
     * @param documentId The DocumentId
     */
    @JsonProperty("DocumentId")
    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    /**
     * @return The created
     */
    @JsonProperty("Created")
    public Long getCreated() {
        return created;
    }

    /**
     * @param created The Created
     */
    @JsonProperty("Created")
    public void setCreated(Long created) {
        this.created = created;
    }

    /**
     * @return The docuementType
     */
    @JsonProperty("DocuementType")
    public Integer getDocuementType() {
        return docuementType;
    }

    /**
     * @param docuementType The DocuementType
     */
    @JsonProperty("DocuementType")
    public void setDocuementType(Integer docuementType) {
        this.docuementType = docuementType;
    }

    @JsonProperty("DocumentName")
    public String getDocumentName() {
        return documentName;
    }

    /**
     * @param documentName The DocumentName
     */
    @JsonProperty("DocumentName")
    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    @JsonProperty("GameName")
    public String getGameName() {
        return gameName;
    }

    /**
     * @param gameName The GameName
     */
    @JsonProperty("GameName")
    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    @JsonProperty("Amount")
    public Double getAmount() {
        return amount;
    }

    /**
     * @param amount The Amount
     */
    @JsonProperty("Amount")
    public void setAmount(Double amount) {
        this.amount = amount;
    }


}
