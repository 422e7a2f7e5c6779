package com.quatatec.get.live.model;

/** Holds the entry type of the live heartbeat's head list (MessageTkVheartBean.headMap). */
public class TkVheartBean {

    public static class HeadMapBean {
    }
}
