// Stand-in for the analytics SDK's request base: the path on the backend and the parameters sent.
package com.sdk.http;

import java.util.HashMap;
import java.util.Map;

public abstract class HttpRequest {

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Path under the backend's base address, e.g. "/em". */
    public abstract String getPath();

    /** The user id; subclasses add their own fields. */
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        return params;
    }
}
