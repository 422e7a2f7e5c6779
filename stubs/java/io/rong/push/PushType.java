// Stand-in for RongCloud push SDK's io.rong.push.PushType (not served): the channel a push came through.
package io.rong.push;

public enum PushType {
    RONG("RONG"), HUAWEI("HW");

    private final String name;

    PushType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
