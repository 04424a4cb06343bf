/*
 * Plain JSON carrier for a client id and a buddy login. It is written with ClientId before
 * BuddyLogin, and null fields are left out of the output.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "ClientId",
    "BuddyLogin"
})
public class BuddyUser {

    // Boxed Integer, so an absent ClientId stays null and NON_NULL omits it when writing instead
    // of sending 0.
    @JsonProperty("ClientId")
    private Integer clientId;
    @JsonProperty("BuddyLogin")
    private String buddyLogin;

    /**
     * 
     * @return
     *     The clientId
     */
    @JsonProperty("ClientId")
    public Integer getClientId() {
        return clientId;
    }

    /**
     * 
     * @param clientId
     *     The ClientId
     */
    @JsonProperty("ClientId")
    public void setClientId(Integer clientId) {
        this.clientId = clientId;
    }

    /**
     * 
     * @return
     *     The buddyLogin
     */
    @JsonProperty("BuddyLogin")
    public String getBuddyLogin() {
        return buddyLogin;
    }

    /**
     * 
     * @param buddyLogin
     *     The BuddyLogin
     */
    @JsonProperty("BuddyLogin")
    public void setBuddyLogin(String buddyLogin) {
        this.buddyLogin = buddyLogin;
    }


}
