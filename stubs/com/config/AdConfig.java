// Stand-in for the remote ad config: reads SwitchManager's flag.
package com.config;

public class AdConfig {

    private static final AdConfig INSTANCE = new AdConfig();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public boolean isAdEnabled() {
        return SwitchManager.getInstance().isAdEnabled();
    }

    public boolean isAdOpen() {
        return isAdEnabled();
    }
}
