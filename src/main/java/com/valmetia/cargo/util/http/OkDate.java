package com.valmetia.cargo.util.http;

/**
 * One request as the request classes describe it: full url, method name and JSON body.
 */
public class OkDate {
    private String url;
    private String type;
    private String body;

    public OkDate(String url, String type, String body) {
        this.url = url;
        this.type = type;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getBody() {
        return body;
    }
}
