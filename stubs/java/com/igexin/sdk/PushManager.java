// Stand-in for Getui's com.igexin.sdk.PushManager (not served): keeps the device's tags on the device; with no push
// server, a feedback receipt is only logged.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public int setTag(Context context, Tag[] tags, String sn) {
        Set<String> names = new HashSet<>();
        for (Tag tag : tags) {
            names.add(tag.name);
        }
        context.getSharedPreferences("getui", Context.MODE_PRIVATE).edit().putStringSet("tags", names).apply();
        return 0;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (taskId == null || messageId == null) {
            return false;
        }
        Log.i("PushManager", "feedback " + actionId + " for task " + taskId + ", message " + messageId);
        return true;
    }
}
