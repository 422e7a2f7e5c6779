/*
 * Builds a chat input bar with a text field, a send button, and a toggle between the soft keyboard
 * and an EmojiView panel. Emoji picks from the panel come back through addEmoji and delEmoji,
 * which edit the text field through EmojiconHandler. Tapping or focusing the text field closes the
 * panel, and hideComponent lets a caller close it too. A layout listener reports large shifts of
 * the bar's top to the input state listener.
 */
package com.quatatec.get.chat.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.im.emoji.EmojiIconEditText;
import com.common.im.emoji.Emojicon;
import com.common.im.emoji.EmojiconHandler;
import com.common.im.emoji.IEmojiInput;
import com.common.im.plugin.Input;
import com.quatatec.get.chat.plugins.emoji.EmojiView;
import com.quatatec.getting.R;

import app.chat.DensityUtils;

public class MatchingInputComponent extends ConstraintLayout implements IEmojiInput, Input {
    private EmojiIconEditText mEdtInput;
    private TextView mTvSend;
    private OnInputStateChangedListener mOnInputStateChangedListener;

    /**
     * Same order in every constructor: inflate, find views, then setup; viewEmoji, rl_emoji and
     * img_emoji must be found before setup because it registers listeners on them.
     */
    public MatchingInputComponent(Context context) {
        super(context);
        setBackgroundColor(0xffffffff);
        inflate(getContext(), R.layout.matching_input_bar, this);
        mEdtInput = findViewById(com.common.im.R.id.msg_edt_input);
        mTvSend = findViewById(com.common.im.R.id.tv_send);
        viewEmoji = findViewById(R.id.view_emoji);
        rl_emoji = findViewById(R.id.rl_emoji);
        img_emoji = findViewById(R.id.img_emoji);
        setup();
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int screenHeight = DensityUtils.getScreenHeight();
                // Reports only a top shift larger than a third of the screen height, with the
                // status bar height added to the old top. Example: threshold 640 on a 1920 px
                // screen, and 72 + 1700 - 900 = 872, so the listener gets (true, 900).
                if (mOnInputStateChangedListener != null && oldTop != top) {
                    if (Math.abs(getStatuBarHeight(getContext()) + oldTop - top) > (screenHeight / 3)) {//如果窗口高度比之前矮，认为软键盘弹出了
                        mOnInputStateChangedListener.inputStateChanged(top < oldTop, top);
                    }
                }
            }
        });
    }

    /**
     * Same sequence as the single-argument constructor, for inflation from XML attributes.
     */
    public MatchingInputComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xffffffff);
        inflate(getContext(), R.layout.matching_input_bar, this);
        mEdtInput = findViewById(com.common.im.R.id.msg_edt_input);
        mTvSend = findViewById(com.common.im.R.id.tv_send);
        viewEmoji = findViewById(R.id.view_emoji);
        rl_emoji = findViewById(R.id.rl_emoji);
        img_emoji = findViewById(R.id.img_emoji);
        setup();
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //1.获取屏幕的高度
                int screenHeight = DensityUtils.getScreenHeight();

                //2.如果高度变化超过屏幕三分之一
                if (mOnInputStateChangedListener != null && oldTop != top) {
                    if (Math.abs(getStatuBarHeight(getContext()) + oldTop - top) > (screenHeight / 3)) {//如果窗口高度比之前矮，认为软键盘弹出了
                        mOnInputStateChangedListener.inputStateChanged(top < oldTop, top);
                    }
                }
            }
        });
    }

    /**
     * Same sequence again, with a default style attribute passed to the superclass.
     */
    public MatchingInputComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xffffffff);
        inflate(getContext(), R.layout.matching_input_bar, this);
        mEdtInput = findViewById(com.common.im.R.id.msg_edt_input);
        mTvSend = findViewById(com.common.im.R.id.tv_send);
        viewEmoji = findViewById(R.id.view_emoji);
        rl_emoji = findViewById(R.id.rl_emoji);
        img_emoji = findViewById(R.id.img_emoji);
        setup();
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int screenHeight = DensityUtils.getScreenHeight();
                if (mOnInputStateChangedListener != null && oldTop != top) {
                    if (Math.abs(getStatuBarHeight(getContext()) + oldTop - top) > (screenHeight / 3)) {//如果窗口高度比之前矮，认为软键盘弹出了
                        mOnInputStateChangedListener.inputStateChanged(top < oldTop, top);
                    }
                }
            }
        });
    }

    /**
     * Reflection lookup of the platform status bar height in pixels, falling back to 38 on any
     * failure.
     */
    public int getStatuBarHeight(Context context) {
        int height;
        try {
            Class<?> aClass = Class.forName("com.android.internal.R$dimen");
            Object o = aClass.newInstance();
            int resourceId = Integer.parseInt(aClass.getField("status_bar_height").get(o).toString());
            height = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
            height = 38;
        }
        return height;
    }

    private InputMethodManager mInputMethodManager;
    private void setup() {
        // getActivity() is dereferenced here, so the view must be created with a context that
        // unwraps to an Activity, or construction throws NullPointerException.
        mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mEdtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed length decides both enabled state and visibility, so whitespace-only
                // text hides the send button.
                mTvSend.setEnabled(s.toString().trim().length() > 0);
                mTvSend.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEdtInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideComponent();
            }
        });
        // An empty listener makes the bar clickable, so taps on its empty area are consumed by it.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        // Tapping the field closes the emoji panel and resets its icon.
        mEdtInput.setOnClickListener(v -> {
            hidenEmojiView();
        });
        // Gaining focus also closes the panel, which covers focus changes that come without a tap.
        mEdtInput.setOnFocusChangeListener((v,hasFocus) -> {
            if (hasFocus){
                hidenEmojiView();
            }
        });
        // Registers this bar as the panel's callback, so picks arrive at addEmoji and delEmoji.
        viewEmoji.setCallback(this);
        // Opening swaps the icon, hides the keyboard, then shows the panel 100 ms later on a new
        // Handler. Closing focuses the field, requests the keyboard, restores the icon and hides
        // the panel.
        rl_emoji.setOnClickListener(v -> {
            if (viewEmoji.getVisibility() == View.GONE){
                //被隐藏的情况下
                img_emoji.setImageResource(com.common.im.R.mipmap.icon_biaoqing_2);
                mInputMethodManager.hideSoftInputFromWindow(mEdtInput.getWindowToken(),0);

                new Handler().postDelayed(() -> {
                    viewEmoji.setVisibility(View.VISIBLE);
                },100);

            }else {
                //显示的情况下
                mEdtInput.requestFocus();
                mInputMethodManager.showSoftInput(mEdtInput,0);
                img_emoji.setImageResource(com.common.im.R.mipmap.icon_biaoqing_1);
                viewEmoji.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Hides the panel and restores the closed-state icon; shared by the tap, focus and
     * hideComponent paths.
     */
    private void hidenEmojiView() {
        viewEmoji.setVisibility(View.GONE);
        img_emoji.setImageResource(com.common.im.R.mipmap.icon_biaoqing_1);

    }


    @Override
    public String getContent() {
        return mEdtInput.getText().toString().trim();
    }

    @Override
    public void setOnSendClickListener(final OnClickListener listener) {
        mTvSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    @Override
    public void clearInputContent() {
        mEdtInput.setText("");
    }

    private EmojiView viewEmoji;
    private RelativeLayout rl_emoji;
    private ImageView img_emoji;

    @Override
    public void hideFocus() {
        if (mEdtInput != null) {
            mEdtInput.clearFocus();
        }
    }

    /**
     * Returns false after closing a visible panel, and true when the panel was already hidden and
     * nothing changed.
     */
    @Override
    public boolean hideComponent() {
        //隐藏View
        if (viewEmoji.getVisibility() == View.VISIBLE) {
            hidenEmojiView();
            return false;
        }
        return true;
    }

    @Override
    public EmojiIconEditText getEditText() {
        return mEdtInput;
    }

    /**
     * Walks the ContextWrapper chain until an Activity is found, and returns null if none is.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void setInputListener(OnInputStateChangedListener listener) {
        mOnInputStateChangedListener = listener;
    }

    /**
     * Inserts the picked emoji into the text field through EmojiconHandler.
     */
    @Override
    public void addEmoji(Emojicon emojicon) {
        //添加数据
        EmojiconHandler.inputSystem(mEdtInput, emojicon);
    }

    /**
     * Delegates a backspace on the text field to EmojiconHandler.
     */
    @Override
    public void delEmoji() {
        EmojiconHandler.backspace(mEdtInput);
    }

    public TextView getSendView() {
        return mTvSend;
    }

    /**
     * No plugins are held here, so activity results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
