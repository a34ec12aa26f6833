/*
 * Sends a claim request for the stored user unless the intro-shown flag in AppPreferences is
 * already set. The flag is set once a response comes back.
 */
package com.pelrara.town.service.rg;

import com.alibaba.fastjson.JSON;
import com.pelrara.town.util.AppPreferences;
import com.sdk.Analytics;
import com.sdk.http.HttpCallback;
import com.sdk.http.HttpResponse;

public class RankService {

    public static void claimIfAvailable() {
        if (AppPreferences.getInstance(Analytics.getContext()).isIntroShown()) {
            return;
        }

        rgRequest request = new rgRequest();
        request.setUserId(AppPreferences.getInstance(Analytics.getContext()).getUserId());
        Analytics.getHttpClient().send(request, request.getParams(), new HttpCallback<HttpResponse>() {
            @Override
            protected HttpResponse parse(String json) {
                return JSON.parseObject(json, getType());
            }

            @Override
            protected void onResponse(HttpResponse result) {
                // The flag is set only here. Until some response reaches this callback, each call
                // to claimIfAvailable sends the request again.
                AppPreferences.getInstance(Analytics.getContext()).markIntroShown();
            }
        });
    }

}
