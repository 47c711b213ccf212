package com.evsaza.provistacaretss.receiver;

/**
 * EventBus event posted on a push that adds an unread device message; type is the push type.
 */
public class JPushUnReadMessageDataEvent {
    private int type;

    public int getType() {
        return type;
    }
}
