package com.pelrara.town.clean.scanner;

/**
 * Told when no scan is left running.
 */
public interface ScanDoneCallback {

    void onDone(String state);
}
