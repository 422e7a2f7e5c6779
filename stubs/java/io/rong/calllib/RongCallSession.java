// Stand-in for RongCloud call SDK's io.rong.calllib.RongCallSession (not served): one side's view of a call.
package io.rong.calllib;

public class RongCallSession {
    private final String callId;
    private final String targetId;

    RongCallSession(String callId, String targetId) {
        this.callId = callId;
        this.targetId = targetId;
    }

    public String getCallId() {
        return callId;
    }

    public String getTargetId() {
        return targetId;
    }
}
