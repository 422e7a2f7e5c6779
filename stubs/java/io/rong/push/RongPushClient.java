// Stand-in for RongCloud push SDK's io.rong.push.RongPushClient (not served): its conversation types, numbered as
// in the push payload's "conversationType".
package io.rong.push;

public class RongPushClient {
    public enum ConversationType {
        NONE(0, "none"), PRIVATE(1, "private"), CHATROOM(4, "chatroom"), SYSTEM(6, "system");

        private final int value;
        private final String name;

        ConversationType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public static ConversationType setValue(int value) {
            for (ConversationType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return NONE;
        }
    }
}
