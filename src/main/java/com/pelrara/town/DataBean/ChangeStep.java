/*
 * Plain holder for one ChangeStep row; ChangeStepDao reads and writes exactly these three fields
 * by column position.
 */
package com.pelrara.town.DataBean;

/**
 * Steps already exchanged for coins on one day, keyed by dateTime ("yyyy-MM-dd").
 */
public class ChangeStep {
    /**
     * Stays null until the row is inserted and the new rowid is copied back.
     */
    Long id;
    String dateTime;
    int step;

    public ChangeStep() {
    }

    public ChangeStep(Long id, String dateTime, int step) {
        this.id = id;
        this.dateTime = dateTime;
        this.step = step;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
