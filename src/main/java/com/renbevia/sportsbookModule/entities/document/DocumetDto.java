/*
 * Jackson maps a JSON object holding up to three UserDocumentItem entries, under the keys IdDoc,
 * BankDoc and AddressDoc, onto fields. ignoreUnknown drops any other keys instead of failing.
 */
package com.renbevia.sportsbookModule.entities.document;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocumetDto {

    /**
     * When a key is absent from the JSON, its field stays null, so callers should check each
     * getter's result before use.
     */
    @JsonProperty("IdDoc")
    private UserDocumentItem idDoc;

    @JsonProperty("BankDoc")
    private UserDocumentItem bankDoc;

    @JsonProperty("AddressDoc")
    private UserDocumentItem addressDoc;


    public UserDocumentItem getIdDoc() {
        return idDoc;
    }

    public void setIdDoc(UserDocumentItem idDoc) {
        this.idDoc = idDoc;
    }

    public UserDocumentItem getBankDoc() {
        return bankDoc;
    }

    public void setBankDoc(UserDocumentItem bankDoc) {
        this.bankDoc = bankDoc;
    }

    public UserDocumentItem getAddressDoc() {
        return addressDoc;
    }

    public void setAddressDoc(UserDocumentItem addressDoc) {
        this.addressDoc = addressDoc;
    }
}
