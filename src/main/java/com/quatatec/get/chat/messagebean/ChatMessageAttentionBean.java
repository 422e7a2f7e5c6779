/*
 * Empty serializable type with no fields or behavior.
 */
package com.quatatec.get.chat.messagebean;

import java.io.Serializable;

public class ChatMessageAttentionBean implements Serializable {
}
