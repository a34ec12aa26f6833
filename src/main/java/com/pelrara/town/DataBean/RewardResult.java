package com.pelrara.town.DataBean;

/**
 * One day's reward flags, keyed by dateTime ("yyyy-MM-dd"): claimed is the day's sign-in,
 * received a winning scratch card. Both are false on a new row.
 */
public class RewardResult {
    Long id;
    String dateTime;
    boolean claimed;
    boolean received;

    public RewardResult() {
    }

    public RewardResult(Long id, String dateTime, boolean claimed, boolean received) {
        this.id = id;
        this.dateTime = dateTime;
        this.claimed = claimed;
        this.received = received;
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

    public boolean isClaimed() {
        return claimed;
    }

    public void setClaimed(boolean claimed) {
        this.claimed = claimed;
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }
}
