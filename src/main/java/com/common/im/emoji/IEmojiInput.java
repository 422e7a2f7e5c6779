package com.common.im.emoji;

/**
 * 类描述：表情面板的输入目标
 */
public interface IEmojiInput {
    void addEmoji(Emojicon emojicon);

    void delEmoji();
}
