/*
 * Stand-in for the in-app chat SDK's NewMessageModel (not served by Maven Central): one message
 * added to the chat window, with its author's name and text.
 */
package com.livechatinc.inappchat.models;

public class NewMessageModel {

    private final String author;
    private final String text;

    public NewMessageModel(String author, String text) {
        this.author = author;
        this.text = text;
    }

    public String getAuthor() {
        return author;
    }

    public String getText() {
        return text;
    }
}
