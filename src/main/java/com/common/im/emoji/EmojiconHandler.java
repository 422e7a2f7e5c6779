package com.common.im.emoji;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.widget.EditText;

import com.common.im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：系统表情（Unicode 字符，由系统字体绘制）的列表、输入与删除
 */
public class EmojiconHandler {
    private static final int[][] SYSTEM_EMOJI = {
            {0x1f600, R.drawable.emoji_1f600}, {0x1f602, R.drawable.emoji_1f602}, {0x1f60d, R.drawable.emoji_1f60d},
            {0x1f618, R.drawable.emoji_1f618}, {0x1f60a, R.drawable.emoji_1f60a}, {0x1f609, R.drawable.emoji_1f609},
            {0x1f60e, R.drawable.emoji_1f60e}, {0x1f914, R.drawable.emoji_1f914}, {0x1f62d, R.drawable.emoji_1f62d},
            {0x1f621, R.drawable.emoji_1f621}, {0x1f631, R.drawable.emoji_1f631}, {0x1f634, R.drawable.emoji_1f634},
            {0x1f44d, R.drawable.emoji_1f44d}, {0x1f44f, R.drawable.emoji_1f44f}, {0x1f64f, R.drawable.emoji_1f64f},
            {0x2764, R.drawable.emoji_2764}};
    private static final List<Emojicon> systemEmojicon = new ArrayList<>();

    public static void init(Context context) {
        if (systemEmojicon.isEmpty()) {
            for (int[] emoji : SYSTEM_EMOJI) {
                systemEmojicon.add(new Emojicon(emoji[1], new String(Character.toChars(emoji[0]))));
            }
        }
    }

    public static List<Emojicon> getsSystemEmojicon() {
        return systemEmojicon;
    }

    /**
     * 在光标处插入表情，替换选中的文字
     */
    public static void inputSystem(EditText editText, Emojicon emojicon) {
        Editable text = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        text.replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
    }

    /**
     * 删除光标前的一个字符（表情整体删除）
     */
    public static void backspace(EditText editText) {
        editText.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0));
        editText.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL, 0));
    }

    /**
     * 系统表情由字体直接绘制，文字中不需要替换成图标
     */
    public static void addEmojis(Context context, Editable text, int emojiSize, int alignment, int textSize, int index, int length) {
    }
}
