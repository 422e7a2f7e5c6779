// Stand-in for RongCloud call SDK's io.rong.calllib.IRongReceivedCallListener (not served): an incoming call.
package io.rong.calllib;

public interface IRongReceivedCallListener {
    void onReceivedCall(RongCallSession session);
}
