package com.common.im.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;

import com.common.im.R;

/**
 * EditText that redraws emoji spans across its whole text after every text change. The work is
 * done by EmojiconHandler.addEmojis, using the configured size, alignment and the text size
 * captured when the view was built. Turning on the system-default flag stops span replacement for
 * later edits.
 */
public class EmojiIconEditText extends AppCompatEditText {

    private int mEmojiconSize;
    private int mEmojiconTextSize;
    private int mEmojiconAlignment;
    private boolean mUseSystemDefault = false;

    /**
     * Without attributes, the alignment stays 0, which is DynamicDrawableSpan.ALIGN_BOTTOM, and
     * not the baseline default that init uses.
     */
    public EmojiIconEditText(Context context) {
        super(context);
        mEmojiconSize = (int) getTextSize();
        mEmojiconTextSize = (int) getTextSize();
    }

    public EmojiIconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmojiIconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
        // An emoji size left unset in XML falls back to the current text size.
        mEmojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, getTextSize());
        mEmojiconAlignment = a.getInt(R.styleable.Emojicon_emojiconAlignment, DynamicDrawableSpan.ALIGN_BASELINE);
        mUseSystemDefault = a.getBoolean(R.styleable.Emojicon_emojiconUseSystemDefault, false);
        a.recycle();
        // Captured once here. Later text-size changes on the view are not picked up by updateText.
        mEmojiconTextSize = (int) getTextSize();
        // Re-setting the current text runs onTextChanged, so text inflated from XML gets its emoji
        // spans.
        setText(getText());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        updateText();
    }

    @SuppressWarnings("unused")
    public void setEmojiconSize(int pixels) {
        mEmojiconSize = pixels;
        updateText();
    }

    private void updateText() {
        if (mUseSystemDefault) {
            return;
        }
        // Reprocesses the entire text from 0 to its length on every change, not only the edited
        // range.
        EmojiconHandler.addEmojis(getContext(), getText(), mEmojiconSize, mEmojiconAlignment, mEmojiconTextSize, 0, getText().length());
    }

    /**
     * 设置是否使用系统默认
     */
    public void setUseSystemDefault(boolean useSystemDefault) {
        // Only later text changes see this flag, so spans already in the text are left as they
        // are.
        mUseSystemDefault = useSystemDefault;
    }
}
