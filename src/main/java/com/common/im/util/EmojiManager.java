package com.common.im.util;

import android.content.Context;

import com.common.im.emoji.EmojiconHandler;

/**
 * 类描述：预先载入表情
 */
public class EmojiManager {
    public static void init(Context context) {
        EmojiconHandler.init(context);
    }
}
