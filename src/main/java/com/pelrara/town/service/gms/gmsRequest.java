package com.pelrara.town.service.gms;

import com.sdk.http.HttpRequest;

/**
 * Status query for the user id: the backend answers with the user's draw action.
 */
public class gmsRequest extends HttpRequest {

    @Override
    public String getPath() {
        return "/gms";
    }
}
