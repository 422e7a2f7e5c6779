// Stand-in for Xiaomi push's com.xiaomi.mipush.sdk.MiPushCommandMessage: a command result ("register", ...).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushCommandMessage implements Serializable {
    private final String command;

    public MiPushCommandMessage(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
