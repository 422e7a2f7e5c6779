/*
 * Holds two background URL strings, a static one and an animated one.
 */
package com.quatatec.get.live.liveim.messagebean;

public class MessageUpdateRoomBgBean  extends BaseBean {
    public String url; //静态链接
    public String bgUrlSvga; //动态连接, 如果有动态的，就传动态的，如果没有，就传静态的
}
