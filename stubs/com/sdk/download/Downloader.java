// Stand-in for the analytics SDK's Downloader: hands the download to Android's DownloadManager.
package com.sdk.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

public class Downloader {

    /** Queues the file and returns the download id. */
    public static long download(Context context, String url, String title) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return dm.enqueue(request);
    }
}
