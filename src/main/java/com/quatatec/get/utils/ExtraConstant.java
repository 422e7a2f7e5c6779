/*
 * Defines the shared string keys that one screen uses to store a value and another screen uses to
 * read it back, kept in one interface so both sides refer to the same constant. Only constants are
 * declared, so any class can use them without implementing the interface.
 */
package com.quatatec.get.utils;

/**
 * Intent携带的数据
 */

public interface ExtraConstant {


    String EXTRA_CUSTOMER_ID = "extra_customer_id";

    String EXTRA_USER_ID = "extra_user_id";


    String PREVIEW_IMAGE_DATA = "preview_image_data";

    String PREVIEW_IMAGE_POSITION = "preview_image_position";

    /**
     * Keys are matched as exact strings, so the mix of lowercase and uppercase values here must be
     * kept as is once data has been stored under them.
     */
    String PREVIEW_IMAGE_SEND ="PREVIEW_IMAGE_SEND";

    String REPORT_EXTRA_FILE_PATH = "REPORT_EXTRA_FILE_PATH";
    String REP_CONTENT = "REP_CONTENT";
    /**
     * 目标对象ID
     */
    String TARGET_ID = "dynamic_target_customer_id";

    /**
     * 私聊
     */
    String CHAT_ROOM_ID = "chat_room_id";

    /**
     * 房间类型
     */
    String ROOM_TYPE="room_type";

    /**
     * 房间分类id
     */
    String ROOM_TYPE_ID="room_type_id";

    /**
     * 直播间列表数据
     */
    String LIVE_ROOM_LIST="live_room_list";

    /**
     * 直播间ID
     */
    String LIVE_ROOM_ID="live_room_id";
    String LIVE_IS_GLOBE_BAN = "LIVE_IS_GLOBE_BAN";

    /**
     * 直播间送礼信息
     */
    String ROOM_GIFT_INFO="room_gift_info";
    /**
     * 来源
     */
    String SOURCE_PAGE="source_page";


    String LIVE_ROOM_REFER = "live_room_refer";

    String LIVE_LOCAL_MUSIC_SAVE = "LIVE_LOCAL_MUSIC_SAVE";
}
