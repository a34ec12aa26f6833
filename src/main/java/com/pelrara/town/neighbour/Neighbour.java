package com.pelrara.town.neighbour;

/**
 * A neighbour whose pond the player may jump on three times a day. money is the neighbour's
 * balance; rewardMoney the full value of the pads won there, shared half and half with the player.
 */
public class Neighbour {
    private String name;
    private int headRes;
    private double money;
    private int jumpCount;
    private double rewardMoney;

    public Neighbour(String name, int headRes, double money) {
        this.name = name;
        this.headRes = headRes;
        this.money = money;
    }

    public String getName() {
        return name;
    }

    public int getHeadRes() {
        return headRes;
    }

    public double getMoney() {
        return money;
    }

    public int getJumpCount() {
        return jumpCount;
    }

    public double getRewardMoney() {
        return rewardMoney;
    }

    void addJump() {
        jumpCount++;
    }

    void addMoney(double share) {
        money += share;
        rewardMoney += share * 2;
    }
}
