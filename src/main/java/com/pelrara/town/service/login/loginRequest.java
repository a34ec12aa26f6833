/*
 * Reports a sign-in on the login path. getParams adds the values the two setters stored to the
 * base parameters, so both setters must run before the parameters are read.
 */
package com.pelrara.town.service.login;

import com.sdk.http.HttpRequest;

import java.util.Map;

/**
 * Reports the signed-in open id and name for the user id.
 */
public class loginRequest extends HttpRequest {

    private String openId;
    private String wxname;

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setWxname(String wxname) {
        this.wxname = wxname;
    }

    @Override
    public String getPath() {
        return "/login";
    }

    @Override
    public Map<String, Object> getParams() {
        // Extends the base class's map rather than replacing it, so whatever the base puts there
        // is sent alongside the two sign-in values.
        Map<String, Object> params = super.getParams();
        params.put("openId", openId);
        params.put("wxname", wxname);
        return params;
    }
}
