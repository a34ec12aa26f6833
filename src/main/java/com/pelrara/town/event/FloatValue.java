package com.pelrara.town.event;

/**
 * Float payload, set once in the constructor and never changed.
 */
public class FloatValue extends Value {

    private float value;

    public FloatValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
