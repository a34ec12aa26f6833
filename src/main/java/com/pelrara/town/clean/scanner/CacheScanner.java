package com.pelrara.town.clean.scanner;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.sdk.Analytics;

import java.io.File;

/**
 * Measures the cache folders of a package: its internal cache and code cache (from the package
 * manager's data dir) and its external cache. Scans run at once on the caller's thread.
 */
public class CacheScanner {

    public static final String STATE_DONE = "done";

    /**
     * Reports the package only when its caches hold something. scanSize is the most files counted
     * for the package, so a small value finds little.
     */
    public void scan(String packageName, SizeCallback callback, int scanSize) {
        Context context = Analytics.getContext();
        ApplicationInfo info;
        try {
            info = context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        int[] filesLeft = {scanSize};
        long size = 0;
        if (info.dataDir != null) {
            size += sizeOf(new File(info.dataDir, "cache"), filesLeft);
            size += sizeOf(new File(info.dataDir, "code_cache"), filesLeft);
        }
        size += sizeOf(new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + packageName + "/cache"), filesLeft);
        if (size > 0 && callback != null) {
            callback.onSizeScanned(packageName, (int) Math.min(size, Integer.MAX_VALUE));
        }
    }

    /**
     * Scans finish before scan returns, so the callback is told at once.
     */
    public void setDoneCallback(ScanDoneCallback callback) {
        if (callback != null) {
            callback.onDone(STATE_DONE);
        }
    }

    private long sizeOf(File file, int[] filesLeft) {
        if (filesLeft[0] <= 0) {
            return 0;
        }
        if (file.isFile()) {
            filesLeft[0]--;
            return file.length();
        }
        // null when missing or unreadable (another app's folder).
        File[] children = file.listFiles();
        long size = 0;
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child, filesLeft);
            }
        }
        return size;
    }
}
