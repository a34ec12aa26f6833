/*
 * Plain data holder for one timed reward slot: an id, a title, a day, an hour and minute, a reward
 * amount, and whether it was received.
 */
package com.pelrara.town.sign;

public class TreasureItem {

    /**
     * Boxed Long, so it stays null after the no-argument constructor.
     */
    Long id;
    boolean received;
    String title;
    /**
     * SignGridAdapter compares this with the current Calendar.HOUR_OF_DAY, which runs from 0 to
     * 23.
     */
    int hour;
    int minute;
    int day;
    /**
     * Starts at 0 when the no-argument constructor is used; the adapter shows it as the number of
     * lotus flowers.
     */
    long reward = 0;

    public TreasureItem() {

    }

    public TreasureItem(Long id, boolean received, String title, int hour, int minute, int day, long reward) {
        this.id = id;
        this.received = received;
        this.title = title;
        this.hour = hour;
        this.minute = minute;
        this.day = day;
        this.reward = reward;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public long getReward() {
        return reward;
    }

    public void setReward(long reward) {
        this.reward = reward;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
