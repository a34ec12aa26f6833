package com.pelrara.town.event;

/**
 * Mutable value with an enabled flag and display text, both changeable after creation.
 */
public class SettingValue extends Value {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    private String text;
}
