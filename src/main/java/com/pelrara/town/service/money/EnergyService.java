/*
 * Reports energy movements for the stored user to the server. collect and consume build the same
 * request with the amount m and a timestamp, and differ only in the action code: 0 for collecting
 * and 1 for consuming. Both send it through the shared HTTP client and ignore the parsed reply.
 */
package com.pelrara.town.service.money;

import com.alibaba.fastjson.JSON;
import com.pelrara.town.util.AppPreferences;
import com.sdk.Analytics;
import com.sdk.http.HttpCallback;
import com.sdk.http.HttpResponse;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EnergyService {

    /**
     * Formats the current time in the default time zone as year, month and day with Chinese unit
     * characters and a 24-hour clock. A new SimpleDateFormat is made on each call, so no formatter
     * is shared between threads.
     */
    private static String formatTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }

    public static void collect(int m) {
        emRequest energyRequest = new emRequest();
        energyRequest.setUserId(AppPreferences.getInstance(Analytics.getContext()).getUserId());
        energyRequest.setM(m);
        energyRequest.setAction(0);
        energyRequest.setTime(formatTime());

        Analytics.getHttpClient().send(energyRequest, energyRequest.getParams(), new HttpCallback<HttpResponse>() {
            @Override
            protected HttpResponse parse(String json) {
                return JSON.parseObject(json, getType());
            }

            @Override
            protected void onResponse(HttpResponse result) {

            }
        });
    }


    public static void consume(int m) {
        emRequest energyRequest = new emRequest();
        energyRequest.setUserId(AppPreferences.getInstance(Analytics.getContext()).getUserId());
        energyRequest.setM(m);
        energyRequest.setAction(1);

        energyRequest.setTime(formatTime());

        Analytics.getHttpClient().send(energyRequest, energyRequest.getParams(), new HttpCallback<HttpResponse>() {
            @Override
            protected HttpResponse parse(String json) {
                return JSON.parseObject(json, getType());
            }

            @Override
            protected void onResponse(HttpResponse result) {

            }
        });
    }
}
