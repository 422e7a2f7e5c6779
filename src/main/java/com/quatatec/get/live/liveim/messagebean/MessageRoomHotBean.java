/*
 * Carries one number, the room heat value, as a long.
 */
package com.quatatec.get.live.liveim.messagebean;

public class MessageRoomHotBean  extends BaseBean {
    public long hotValue; //房间热度
}
