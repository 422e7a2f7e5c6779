/*
 * ChatBaseBean subtype with no added fields; only its class tells it apart.
 */
package com.quatatec.get.chat.messagebean;

public class SystemMessageLikeBean extends ChatBaseBean {
}
