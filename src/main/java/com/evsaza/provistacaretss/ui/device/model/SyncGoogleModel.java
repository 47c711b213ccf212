/*
 * Plain holder of one calendar event, with a getter and a setter for each of its title, time,
 * all-day flag and repeat type. All four are text with no parsing or checks, and a field left
 * unset stays null.
 */
package com.evsaza.provistacaretss.ui.device.model;

/**
 * One Google Calendar event as listed by SyncGoogleActivity (not a server reply).
 */
public class SyncGoogleModel {
    private String title;
    private String time;
    /**
     * Text rather than a boolean, so callers compare it or show it as a string.
     */
    private String allDay;
    private String repeatType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAllDay() {
        return allDay;
    }

    public void setAllDay(String allDay) {
        this.allDay = allDay;
    }

    public String getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(String repeatType) {
        this.repeatType = repeatType;
    }
}
