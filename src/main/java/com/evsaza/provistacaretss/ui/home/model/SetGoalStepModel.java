package com.evsaza.provistacaretss.ui.home.model;

/**
 * One row of the goal-step list.
 */
public class SetGoalStepModel {

    private int step;

    public SetGoalStepModel(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }
}
