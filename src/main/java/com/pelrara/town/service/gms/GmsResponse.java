/*
 * Carries the status query's answer as nested data: the response holds one Data object, and its
 * int action field is the code, with 2 meaning a flagged account.
 */
package com.pelrara.town.service.gms;

import com.sdk.http.HttpResponse;

/**
 * Answer to gmsRequest: {"data":{"action":N}}; action 2 means the account is flagged.
 */
public class GmsResponse extends HttpResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private int action;

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }
    }
}
