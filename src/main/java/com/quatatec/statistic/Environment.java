package com.quatatec.statistic;

/**
 * Which statistics server the reports go to.
 */
public enum Environment {
    DEBUG, RELEASE;

    public boolean isDebug() {
        return this == DEBUG;
    }
}
