package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

/**
 * Stands in for the OkGo HTTP client, which no registry serves: builds the GET requests that the
 * download manager runs.
 */
public class OkGo {

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }
}
