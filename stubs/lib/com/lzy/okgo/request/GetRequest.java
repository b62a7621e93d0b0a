package com.lzy.okgo.request;

/**
 * Stands in for OkGo's GET request: the URL to fetch.
 */
public class GetRequest {

    public final String url;

    public GetRequest(String url) {
        this.url = url;
    }
}
