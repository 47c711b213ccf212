/*
 * The step-history response: a code, the goal and one entry per day. StepDetailActivity reads each
 * entry's Date and Steps, and shows a goalStep of 0 as not set.
 */
package com.evsaza.provistacaretss.ui.home.model;

import java.util.List;

/**
 * 步数历史: seven days up to queryDate, oldest first, and the goal.
 */
public class GetStepHistoryModel {

    private int code;
    private int goalStep;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public int getGoalStep() {
        return goalStep;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int Steps;
        /**
         * Kilometer and Calorie are parsed as doubles, but the step screen reads only Steps and
         * Date.
         */
        private double Kilometer;
        private double Calorie;
        // the day, yyyy-MM-dd
        private String Date;

        public int getSteps() {
            return Steps;
        }

        public double getKilometer() {
            return Kilometer;
        }

        public double getCalorie() {
            return Calorie;
        }

        public String getDate() {
            return Date;
        }
    }
}
