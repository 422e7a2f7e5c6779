/*
 * Chainable builder over a string-to-string HashMap: create() gives an empty instance, each put()
 * adds an entry and returns it, and get() hands back the backing map itself.
 */
package com.quatatec.get.live.util;

import com.quatatec.get.base.BaseBean;

import java.util.HashMap;

public class NSMap extends BaseBean {
    private HashMap<String, String> extMap = new HashMap<>();

    private NSMap() {
        extMap.clear();
    }

    public static NSMap create() {
        return new NSMap();
    }

    public NSMap put(String key, String value) {
        extMap.put(key, value);
        return this;
    }

    public HashMap<String, String> get() {
        return extMap;
    }
}
