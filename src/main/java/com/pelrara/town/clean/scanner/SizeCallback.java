package com.pelrara.town.clean.scanner;

/**
 * Told the cache size (bytes) found for one package.
 */
public interface SizeCallback {

    void onSizeScanned(String packageName, int cacheSize);
}
