// Stand-in for the remote ad switch under another name: reads SwitchManager's flag.
package com.config;

public class AdSwitch {

    private static final AdSwitch INSTANCE = new AdSwitch();

    public static AdSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isAdEnabled() {
        return SwitchManager.getInstance().isAdEnabled();
    }
}
