package com.pelrara.town.home;

/**
 * One pad's item. type: 0 bomb, 1 luck, 2 money, 3 power. money: yuan for type 2, grams of power
 * for type 3, 0 otherwise.
 */
public class HomeItem {
    private int type;
    private double money;

    public HomeItem(int type, double money) {
        this.type = type;
        this.money = money;
    }

    public int getType() {
        return type;
    }

    public double getMoney() {
        return money;
    }
}
