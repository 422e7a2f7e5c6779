package com.quatatec.statistic;

/**
 * The kinds of statistics events, by the name that the report carries, and the tables and state
 * paths that QuataTecStatContentProvider serves.
 */
public enum EventType {
    APP_COLD_START("$AppColdStart"),
    APP_HOT_START("$AppHotStart"),
    APP_END("$AppEnd"),
    VIEW_SCREEN("$AppViewScreen"),
    CLICK("$AppClick"),
    CUSTOM("$AppCustom"),
    HEARTBEAT("$AppHeartbeat");

    private final String name;

    EventType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Path segments under content://PACKAGE.QuataTecStatContentProvider/. */
    public enum Table {
        EVENTS("events"),
        ERROR_EVENTS("error_events"),
        APPSTARTED("app_started"),
        APPSTARTTIME("app_start_time"),
        APPENDSTATE("app_end_state"),
        APPENDDATA("app_end_data"),
        SESSIONINTERVALTIME("session_interval_time");

        private final String name;

        Table(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
