/*
 * Page kinds that ActivityWebView accepts through its "webPAgeType" Intent extra to choose a
 * toolbar title.
 */
package com.renbevia.sportsbookModule.activities.webview;

public enum WebPAgeType {
    REGISTRATION, CHANGEPASSWORD
}
