package com.pelrara.town.home;

/**
 * What a landing gives: the four pad kinds, plus no lotus left and a revived frog.
 */
public enum ItemType {
    BOMB_ITEM,
    LUCK_NEXT,
    EARN_MONEY,
    POWER,
    TIMES_OUT,
    ALIVE_QW
}
