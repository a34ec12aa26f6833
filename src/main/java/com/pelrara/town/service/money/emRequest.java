/*
 * Sends one energy record on the em path. The three setters fill the fields that getParams adds
 * under m, action and time, on top of the base parameters.
 */
package com.pelrara.town.service.money;

import com.sdk.http.HttpRequest;

import java.util.Map;

/**
 * Energy record: amount m in thousandths of a yuan, action 0 collected or 1 consumed, local time.
 */
public class emRequest extends HttpRequest {

    /**
     * Thousandths of a yuan as an int, so 0.5 yuan is sent as 500.
     */
    private int m;
    private int action;
    private String time;

    public void setM(int m) {
        this.m = m;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String getPath() {
        return "/em";
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = super.getParams();
        params.put("m", m);
        params.put("action", action);
        params.put("time", time);
        return params;
    }
}
