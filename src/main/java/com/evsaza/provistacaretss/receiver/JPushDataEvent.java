package com.evsaza.provistacaretss.receiver;

/**
 * EventBus event posted on a push about a device; type is the push type (502 online,
 * 701/702 chat ...).
 */
public class JPushDataEvent {
    private int type;

    public JPushDataEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
