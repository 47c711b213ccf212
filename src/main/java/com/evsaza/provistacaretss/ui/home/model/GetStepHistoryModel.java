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

    public void setCode(int code) {
        this.code = code;
    }

    public int getGoalStep() {
        return goalStep;
    }

    public void setGoalStep(int goalStep) {
        this.goalStep = goalStep;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int Steps;
        private double Kilometer;
        private double Calorie;
        // the day, yyyy-MM-dd
        private String Date;

        public int getSteps() {
            return Steps;
        }

        public void setSteps(int Steps) {
            this.Steps = Steps;
        }

        public double getKilometer() {
            return Kilometer;
        }

        public void setKilometer(double Kilometer) {
            this.Kilometer = Kilometer;
        }

        public double getCalorie() {
            return Calorie;
        }

        public void setCalorie(double Calorie) {
            this.Calorie = Calorie;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }
    }
}
