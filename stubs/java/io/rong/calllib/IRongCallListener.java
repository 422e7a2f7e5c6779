// Stand-in for RongCloud call SDK's io.rong.calllib.IRongCallListener (not served): the state of the current call.
package io.rong.calllib;

public interface IRongCallListener {
    void onCallOutgoing(RongCallSession session);

    void onCallConnected(RongCallSession session);

    void onCallDisconnected(RongCallSession session);
}
