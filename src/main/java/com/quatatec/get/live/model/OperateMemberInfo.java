/*
 * Describes one member-management operation in a room. The static int codes name permission
 * actions, twenty values from 1 through 20, mostly in ban and set pairs. The instance fields
 * record who acts on whom, the viewed user's ban, mic, live, black and kick states, and the
 * requested action type.
 */
package com.quatatec.get.live.model;

import com.quatatec.get.base.BaseBean;

public class OperateMemberInfo extends BaseBean {
    // 设置登录权限
    public static final int SET_LOGIN = 0x02;
    // 解除登录权限
    public static final int BAN_LOGIN = 0x1;
    // 解除房间发言权限
    public static final int BAN_ROOM_CHAT = 0x3;
    // 设置房间发言权限
    public static final int SET_ROOM_CHAT = 0x4;
    // 解除平台发言权限
    public static final int BAN_PLATFORM_CHAT = 0x5;
    // 设置平台发言权限
    public static final int SET_PLATFORM_CHAT = 0x6;
    // 解除房间管理权限
    public static final int BAN_ROOM_MANAGE = 0x7;
    // 设置房间管理
    public static final int SET_ROOM_MANAGE = 0x8;
    // 解除直播权限
    public static final int BAN_LIVE = 0x9;
    // 设置直播权限
    public static final int SET_LIVE = 0x0a;
    // 解除推流权限
    public static final int BAN_STREAM = 0x0b;
    // 设置推流权限
    public static final int SET_STREAM = 0x0c;
    // 解除推流权限&解除直播权限--叠加权限时使用
    public static final int BAN_LIVE_AND_STREAM = 0x0d;
    // 设置推流权限&设置直播权限--叠加权限时使用
    public static final int SET_LIVE_AND_STREAM = 0x0e;
    // 开麦权限
    public static final int BAN_LIVE_MIC = 0x0f;
    // 关麦权限
    public static final int SET_LIVE_MIC = 0x10;
    //取消禁言
    public static final int BAN_LIVE_MIC_VOICE = 0x11;
    //禁言
    public static final int SET_LIVE_MIC_VOICE = 0x12;
    //设置拉黑
    public static final int DEFRIEND = 0x13;
    //撤销拉黑
    public static final int USER_WORK_OUT = 0x14;
    /**
     * roomMode and roomId locate the room; the login and view fields that follow hold the acting
     * user's and the viewed user's ids, each as a uid and a customer id.
     */
    public int roomMode;
    public String roomId;
    public String loginUid;
    public String loginCustomerId;
    public String viewUid;
    public String viewCustomerId;
    public int self;//0:管理员操纵游客；1:游客查看游客；2:游客查看主播；4:主播操作游客;10:主播查看主播；8:游客操作主播
    public int state;//0:正常,1:禁言,2:禁麦,3:禁麦禁言,4:封号
    public int banState;
    public int globeBanState;
    public boolean canReleaseBlack;
    public boolean canReleaseKick;
    public int type;//1: 踢出该房间 权限受限7（房间管理员）和8（房主）控制 任何人的限制都是2（封号）
    // 2 封号30分钟 权限受限7（房间管理员）和8（房主）控制 封号是由超管操作的 对应房间管理是7
    // 3 发言权限操作 权限受限7（房间管理员）和8（房主）控制 任何人的限制都是2（封号）
    //4: 麦位权限操作 权限受限7（房间管理员）和8（房主）控制 任何人的限制都是2（封号）
    public int target;//0:房主,1:房管,2:主播,3:观众
    public int liveState;
    public int voiceState;
    public int minute;
    public int isMic;
    public int linkMicMode;
    public int blackState;
    public int kickState;
    public int anchorStatus;
    //是否又麦克风操作权
    public boolean mMicPermission = true;
    public int loginManageLevel;
    public int number;
    public int banLevel;
}
