/*
 * Declares no fields and adds nothing beyond what BaseBean provides.
 */
package com.quatatec.get.live.liveim.messagebean;

public class MessageHotRoomCloseBean extends BaseBean {
}
