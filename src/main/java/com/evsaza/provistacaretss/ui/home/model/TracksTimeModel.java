package com.evsaza.provistacaretss.ui.home.model;

/**
 * One hour slot of the track screen ("HH:00~HH:00"); check = has fixes, click = chosen.
 */
public class TracksTimeModel {

    private String time;
    private boolean check;
    private boolean click;

    public TracksTimeModel(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
