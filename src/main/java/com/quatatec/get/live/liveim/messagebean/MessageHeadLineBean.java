package com.quatatec.get.live.liveim.messagebean;

/** Parsed by type code; its content stays in the message. */
public class MessageHeadLineBean extends BaseBean {
}
