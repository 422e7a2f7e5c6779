package com.quatatec.statistic.error;

public class WrappedException extends Exception {
    public WrappedException(Throwable throwable) {
        super(throwable);
    }
}
