package com.quatatec.commonservice.http;

public class BaseHost {
    public static String Base_Host = "http://gateway.service.example";

    public static String BIGDATA_REPORT = "http://report.bigdata.example/aidataprobe2/get";

    public static String BIGDATA_MD = "https://probe.metrics.example/apis/v1/dataprobe";

    public static String getAppBaseHost() {
        return local(Base_Host);
    }

    /**
     * 获取大数据接口域名
     */
    public static String getBIGDATA_REPORT() {
        return local(BIGDATA_REPORT);
    }

    /**
     * 获取大数据接口域名
     */
    public static String getBigDataStatisticHost() {
        return local(BIGDATA_MD);
    }


    public static String Base_MQTT = "tcp://mq.service.example:1883";

    /** The setting get.mqtt (e.g. tcp://127.0.0.1:PORT) points the MQTT broker at this machine. */
    public static String getMQTTHost() {
        return System.getProperty("get.mqtt", local(Base_MQTT));
    }

    public static String Base_H5 ="http://h5.service.example";
    public static String getBase_H5() {
        return local(Base_H5);
    }

    /**
     * The one host setting: with the system property get.host set to a base URL (e.g. http://127.0.0.1:8080),
     * every host that the code names points at it (its path kept; an MQTT tcp:// host keeps its port).
     */
    public static String local(String given) {
        String base = System.getProperty("get.host");
        if (base == null || base.isEmpty() || given == null) {
            return given;
        }
        java.net.URI g = java.net.URI.create(given);
        if ("tcp".equals(g.getScheme())) {
            return "tcp://" + java.net.URI.create(base).getHost() + ":" + g.getPort();
        }
        return base.replaceAll("/+$", "") + (g.getRawPath() == null ? "" : g.getRawPath())
                + (g.getRawQuery() == null ? "" : "?" + g.getRawQuery());
    }

}
