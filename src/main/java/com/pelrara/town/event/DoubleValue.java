package com.pelrara.town.event;

/**
 * Double payload, set once in the constructor and never changed.
 */
public class DoubleValue extends Value {

    private double value;

    public DoubleValue(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }
}
