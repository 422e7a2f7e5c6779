// Stand-in for RongCloud IM SDK's io.rong.imlib.model.RemoteHistoryMsgOption (not served).
package io.rong.imlib.model;

public class RemoteHistoryMsgOption {
}
