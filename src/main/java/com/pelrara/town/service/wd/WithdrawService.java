/*
 * Sends a withdrawal for the stored user with action 0, amount m and the given openId. The
 * listener's onDone is called when any response arrives, whatever it contains.
 */
package com.pelrara.town.service.wd;

import com.alibaba.fastjson.JSON;
import com.pelrara.town.util.AppPreferences;
import com.sdk.Analytics;
import com.sdk.http.HttpCallback;
import com.sdk.http.HttpResponse;

public class WithdrawService {
    public static void withdraw(int m, String openId, final WithdrawListener listener) {

        wdRequest request = new wdRequest();
        request.setUserId(AppPreferences.getInstance(Analytics.getContext()).getUserId());
        request.setAction(0);
        request.setM(m);
        request.setOpenId(openId);

        Analytics.getHttpClient().send(request, request.getParams(), new HttpCallback<HttpResponse>() {
            @Override
            protected HttpResponse parse(String json) {
                return JSON.parseObject(json, getType());
            }

            @Override
            protected void onResponse(HttpResponse result) {
                listener.onDone();
            }
        });
    }

    /**
     * This is a class with an empty onDone, so callers override it only when needed. withdraw
     * dereferences the listener, so it must not be null.
     */
    public static class WithdrawListener {
        public void onDone() {}
    }
}
