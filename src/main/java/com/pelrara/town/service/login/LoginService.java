/*
 * Sends the stored user id, an openId and a display name to the login endpoint. The JSON reply is
 * parsed with fastjson and then left unused, so callers get no result.
 */
package com.pelrara.town.service.login;

import com.alibaba.fastjson.JSON;
import com.pelrara.town.util.AppPreferences;
import com.sdk.Analytics;
import com.sdk.http.HttpCallback;
import com.sdk.http.HttpResponse;

public class LoginService {
    /**
     * All work is static, and the constructor holds no state.
     */
    public LoginService() {

    }

    /**
     * 调用服务器接口来登录
     */
    public static void login(String openId, String wxname) {
        loginRequest request = new loginRequest();
        request.setUserId(AppPreferences.getInstance(Analytics.getContext()).getUserId());
        request.setOpenId(openId);
        request.setWxname(wxname);

        Analytics.getHttpClient().send(request, request.getParams(), new HttpCallback<HttpResponse>() {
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
