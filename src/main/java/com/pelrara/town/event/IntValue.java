package com.pelrara.town.event;

/**
 * Int payload, set once in the constructor and never changed.
 */
public class IntValue extends Value {

    private int value;

    public IntValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
