package com.quatatec.statistic.error;

public class StatusException extends Exception {
    public StatusException(String property) {
        super(property);
    }
}
