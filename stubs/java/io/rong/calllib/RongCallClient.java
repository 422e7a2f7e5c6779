// Stand-in for RongCloud call SDK's io.rong.calllib.RongCallClient (not served): one-to-one voice calls between two
// clients connected to the in-process IM hub (io.rong.imlib.RongIMClient). No audio is carried; the listeners of
// both sides learn when a call goes out, is received, connects and ends, on the main looper.
package io.rong.calllib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RongCallClient {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, RongCallClient> USERS = new HashMap<>();
    private static IRongReceivedCallListener receivedCallListener;

    private final String userId;
    private IRongReceivedCallListener receivedListener;
    private IRongCallListener callListener;
    private RongCallSession session;

    private RongCallClient(String userId) {
        this.userId = userId;
    }

    /** The call client of the user connected last to the IM hub. */
    public static RongCallClient getInstance() {
        return user(RongIMClient.getInstance().getCurrentUserId());
    }

    /** Applies to the current user and to users that connect later. */
    public static void setReceivedCallListener(IRongReceivedCallListener listener) {
        receivedCallListener = listener;
        getInstance().receivedListener = listener;
    }

    public void setVoIPCallListener(IRongCallListener listener) {
        callListener = listener;
    }

    public RongCallSession getCallSession() {
        return session;
    }

    /** Calls targetId; returns the call id, or null when targetId is not connected or either side is in a call. */
    public String startCall(String targetId) {
        RongCallClient callee = user(targetId);
        if (session != null || callee.session != null || !RongIMClient.isConnected(targetId)) {
            return null;
        }
        String callId = UUID.randomUUID().toString();
        session = new RongCallSession(callId, targetId);
        callee.session = new RongCallSession(callId, userId);
        IRongCallListener outgoing = callListener;
        IRongReceivedCallListener incoming = callee.receivedListener;
        RongCallSession mine = session;
        RongCallSession theirs = callee.session;
        MAIN.post(() -> {
            if (outgoing != null) {
                outgoing.onCallOutgoing(mine);
            }
            if (incoming != null) {
                incoming.onReceivedCall(theirs);
            }
        });
        return callId;
    }

    public void acceptCall(String callId) {
        if (session != null && session.getCallId().equals(callId)) {
            notifyBoth(user(session.getTargetId()), true);
        }
    }

    public void hangUpCall(String callId) {
        if (session != null && session.getCallId().equals(callId)) {
            RongCallClient other = user(session.getTargetId());
            notifyBoth(other, false);
            other.session = null;
            session = null;
        }
    }

    private void notifyBoth(RongCallClient other, boolean connected) {
        for (RongCallClient side : new RongCallClient[]{this, other}) {
            IRongCallListener listener = side.callListener;
            RongCallSession s = side.session;
            if (listener != null && s != null) {
                MAIN.post(() -> {
                    if (connected) {
                        listener.onCallConnected(s);
                    } else {
                        listener.onCallDisconnected(s);
                    }
                });
            }
        }
    }

    private static RongCallClient user(String userId) {
        RongCallClient client = USERS.get(userId);
        if (client == null) {
            USERS.put(userId, client = new RongCallClient(userId));
            client.receivedListener = receivedCallListener;
        }
        return client;
    }
}
