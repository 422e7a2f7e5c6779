package com.quatatec.commonbase.http.request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The body of a plain EHttp.post: JSON text.
 */
public class HttpRequest {
    private final String body;

    private HttpRequest(String body) {
        this.body = body;
    }

    public RequestBody toBody() {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body == null ? "" : body);
    }

    public static class Builder {
        private String body;

        public Builder addBodyParams(String json) {
            body = json;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(body);
        }
    }
}
