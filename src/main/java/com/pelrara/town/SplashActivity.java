/*
 * Supplies TabMainActivity's class name to BaseSplashActivity as its target.
 */
package com.pelrara.town;

public class SplashActivity extends BaseSplashActivity {

    @Override
    protected String getTargetClassName() {
        return "com.pelrara.town.TabMainActivity";
    }
}
