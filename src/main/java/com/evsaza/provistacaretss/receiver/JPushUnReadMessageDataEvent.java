package com.evsaza.provistacaretss.receiver;

/**
 * EventBus event posted on each push (JPushReceiver); type is the push type, and the subscribers
 * act on the device-message types.
 */
public class JPushUnReadMessageDataEvent {
    private int type;

    public JPushUnReadMessageDataEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
