/*
 * Stand-in for the in-app chat SDK's ChatWindowConfiguration (not served by Maven Central): holds
 * the group and visitor details the local chat window shows; with no chat service, the licence
 * number and custom variables are not used.
 */
package com.livechatinc.inappchat;

import java.util.Map;

public class ChatWindowConfiguration {

    private final String groupId;
    private final String visitorName;
    private final String visitorEmail;

    public ChatWindowConfiguration(String licenceNumber, String groupId, String visitorName, String visitorEmail,
                                   Map<String, String> customVariables) {
        this.groupId = groupId;
        this.visitorName = visitorName;
        this.visitorEmail = visitorEmail;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public String getVisitorEmail() {
        return visitorEmail;
    }
}
