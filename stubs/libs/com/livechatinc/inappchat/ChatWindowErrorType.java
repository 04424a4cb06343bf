/*
 * Stand-in for the in-app chat SDK's ChatWindowErrorType (not served by Maven Central): the kind
 * of error a chat window reports to its listener.
 */
package com.livechatinc.inappchat;

public enum ChatWindowErrorType {
    /** The window was initialized or shown before setUpWindow gave it a configuration. */
    Initialization
}
