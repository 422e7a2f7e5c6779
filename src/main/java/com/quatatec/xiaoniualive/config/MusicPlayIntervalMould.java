package com.quatatec.xiaoniualive.config;

public enum MusicPlayIntervalMould {
    ONE_MINUTE(60 * 1000),
    ONE_AND_A_HALF_MUNUTES(90 * 1000);

    public long interval;

    MusicPlayIntervalMould(long interval) {
        this.interval = interval;
    }
}
