// Stand-in for the analytics SDK's HTTP client: real HTTP to the backend replacement at a local base address.
package com.sdk.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.sdk.Analytics;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Base address: "backend.url" in the "backend" preferences file, else the system property
 * "backend.url", else http://127.0.0.1:18080.
 */
public class HttpClient {

    public static final String DEFAULT_URL = "http://127.0.0.1:18080";
    public static final String KEY_URL = "backend.url";

    private static final String TAG = "HttpClient";

    /** One daemon worker, so requests go out in the order they are made. */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "http-client");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** GET with the request's parameters in the query. */
    public void fetch(HttpRequest request, HttpCallback<?> callback) {
        StringBuilder path = new StringBuilder(request.getPath());
        String separator = "?";
        try {
            for (Map.Entry<String, Object> entry : request.getParams().entrySet()) {
                if (entry.getValue() != null) {
                    path.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                    separator = "&";
                }
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        call(path.toString(), null, callback);
    }

    /** POST of the parameters as a JSON object. */
    public void send(HttpRequest request, Map<String, Object> params, HttpCallback<?> callback) {
        call(request.getPath(), JSON.toJSONString(params), callback);
    }

    private static String baseUrl() {
        Context context = Analytics.getContext();
        String url = context == null ? null
                : context.getSharedPreferences("backend", Context.MODE_PRIVATE).getString(KEY_URL, null);
        return url != null ? url : System.getProperty(KEY_URL, DEFAULT_URL);
    }

    /**
     * Runs the request on a worker thread; an answer with status 200 is parsed there and handed to
     * onResponse on the main looper. Failures are logged and get no callback.
     */
    private <T extends HttpResponse> void call(final String path, final String body, final HttpCallback<T> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (body != null) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    int status = conn.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        Log.w(TAG, path + " answered " + status);
                        conn.disconnect();
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                    }
                    in.close();
                    conn.disconnect();
                    final T response = callback.parse(bytes.toString("UTF-8"));
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(response);
                        }
                    });
                } catch (Exception e) {
                    Log.w(TAG, path + " failed", e);
                }
            }
        });
    }
}
