package com.quatatec.statistic.error;

public class CodeException extends Exception {
    public CodeException(String property) {
        super(property);
    }
}
