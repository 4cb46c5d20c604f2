package com.belvatia.hqb.javabeans;

import android.content.Intent;

/**
 * EventBus event between screens. type says what happened (e.g. 6 and 7 reload the key
 * lists, 13 the venue lists); message and date carry a text or an Intent where a type needs one.
 */
public class MessageEvent {

    private final int type;
    private String message;
    private Intent date;

    public MessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Intent getDate() {
        return date;
    }

    public void setDate(Intent date) {
        this.date = date;
    }
}
