package com.quatatec.commonbase.http.exception;

/**
 * A request that failed: the server's code and message, or "-1" (no answer) or the HTTP status.
 */
public class ApiException extends Exception {
    private final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
