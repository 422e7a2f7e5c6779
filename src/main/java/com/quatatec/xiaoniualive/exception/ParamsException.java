package com.quatatec.xiaoniualive.exception;

public class ParamsException extends RuntimeException {

    static final long serialVersionUID = -1242599979055084673L;

    public ParamsException() {
    }

    public ParamsException(String message) {
        super(message);
    }
}
