package com.pelrara.town.service.rg;

import com.sdk.http.HttpRequest;

/**
 * Claims the intro reward for the user id.
 */
public class rgRequest extends HttpRequest {

    @Override
    public String getPath() {
        return "/rg";
    }
}
