package com.quatatec.commonservice.http;

public class BaseHost {
    public static String Base_Host = "http://gateway.service.example";

    public static String BIGDATA_REPORT = "http://report.bigdata.example/aidataprobe2/get";

    public static String BIGDATA_MD = "https://probe.metrics.example/apis/v1/dataprobe";

    public static String getAppBaseHost() {
        return Base_Host;
    }

    /**
     * 获取大数据接口域名
     */
    public static String getBIGDATA_REPORT() {
        return BIGDATA_REPORT;
    }

    /**
     * 获取大数据接口域名
     */
    public static String getBigDataStatisticHost() {
        return BIGDATA_MD;
    }


    public static String Base_MQTT = "tcp://mq.service.example:1883";

    public static String getMQTTHost() {
        return Base_MQTT;
    }

    public static String Base_H5 ="http://h5.service.example";
    public static String getBase_H5() {
        return Base_H5;
    }

}
