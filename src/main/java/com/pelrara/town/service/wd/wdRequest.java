/*
 * Requests a withdrawal on the wd path. getParams adds action, amount and open id to the base
 * parameters, using whatever the setters last stored.
 */
package com.pelrara.town.service.wd;

import com.sdk.http.HttpRequest;

import java.util.Map;

/**
 * Withdrawal of m thousandths of a yuan to the signed-in open id.
 */
public class wdRequest extends HttpRequest {

    private int action;
    /**
     * Thousandths of a yuan, so a withdrawal of 1.2 yuan is sent as 1200.
     */
    private int m;
    private String openId;

    public void setAction(int action) {
        this.action = action;
    }

    public void setM(int m) {
        this.m = m;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    @Override
    public String getPath() {
        return "/wd";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = super.getParams();
        params.put("action", action);
        params.put("m", m);
        params.put("openId", openId);
        return params;
    }
}
