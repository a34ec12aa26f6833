/*
 * Asks the server for the stored user's status and saves the returned action as the draw status in
 * AppPreferences. syncStatus sends the request through the shared client's fetch. The callback
 * builds a GmsResponse from the JSON with fastjson and the callback's own type, then updates the
 * preference after the reply arrives.
 */
package com.pelrara.town.service.gms;

import com.alibaba.fastjson.JSON;
import com.pelrara.town.util.AppPreferences;
import com.sdk.Analytics;
import com.sdk.http.HttpCallback;
import com.sdk.http.HttpResponse;

public class GmsService {
    public static void syncStatus() {
        gmsRequest statusRequest = new gmsRequest();
        statusRequest.setUserId(AppPreferences.getInstance(Analytics.getContext()).getUserId());
        Analytics.getHttpClient().fetch(statusRequest, new HttpCallback() {
            @Override
            protected HttpResponse parse(String json) {
               return parseResponse(json);
            }

            @Override
            protected void onResponse(HttpResponse response) {
                // Any response that is not a GmsResponse is ignored, and the stored status stays
                // as it was.
                if (response instanceof GmsResponse) {
                    GmsResponse result = (GmsResponse) response;
                    // action 2 is always stored; other values only while the stored status is still 0
                    if(result.getData().getAction() == 2){
                        AppPreferences
                                .getInstance(Analytics.getContext())
                                .setDrawStatus(result.getData().getAction());
                    }else{
                        // With 0 stored, an action of 1 is written. Once 1 is stored, a later 3
                        // leaves it at 1, but a 2 still replaces it.
                        if(AppPreferences
                                .getInstance(Analytics.getContext()).getDrawStatus() == 0){
                            AppPreferences
                                    .getInstance(Analytics.getContext())
                                    .setDrawStatus(result.getData().getAction());
                        }
                    }
                }
            }

            protected GmsResponse parseResponse(String json) {
                return JSON.parseObject(json, getType());
            }
        });
    }
}
