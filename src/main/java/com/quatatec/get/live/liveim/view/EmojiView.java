/*
 * Builds an emoji keyboard panel. It inflates its layout into itself, pages the system emoji set
 * through a fragment adapter and draws a dot indicator under the pages. Emoji picks and delete
 * presses from the adapter are forwarded to the IEmojiInput given through setCallback, so that
 * callback must be set before the user taps anything.
 */
package com.quatatec.get.live.liveim.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.im.R;
import com.common.im.emoji.EmojiFragmentAdapter;
import com.common.im.emoji.Emojicon;
import com.common.im.emoji.EmojiconHandler;
import com.common.im.emoji.IEmojiInput;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.List;

import app.chat.DensityUtils;

public class EmojiView extends RelativeLayout {

    private Context context;
    @BindView(R.id.viewPager_emoji)
    UltraViewPager mViewPager;
    /**
     * Receives the forwarded picks and deletes; it stays null until setCallback runs, and the
     * listener calls it without a null check.
     */
    private IEmojiInput inputCallback;


    public void setCallback(IEmojiInput callback) {
        this.inputCallback = callback;
    }


    /**
     * This is the only constructor, and it performs all setup, so the panel is complete as soon as
     * it is created.
     */
    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupViewPager();
    }

    private void setupViewPager() {

        // Inflating with this view as root attaches the layout's children to the panel, and the
        // returned view is the one ButterKnife binds.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(com.quatatec.getting.R.layout.view_chat_room_emoji, this));

        List<Emojicon> emojiconList = EmojiconHandler.getsSystemEmojicon();
        //表情数据为空时先初始化
        if (emojiconList.isEmpty()) {
            EmojiconHandler.init(context);
            emojiconList = EmojiconHandler.getsSystemEmojicon();
        }

        // Lets the pager take its height from the page content rather than from a fixed value.
        mViewPager.setAutoMeasureHeight(true);

        EmojiFragmentAdapter emojiFragmentAdapter = new EmojiFragmentAdapter(context, emojiconList);
        mViewPager.setAdapter(emojiFragmentAdapter);

        // Indicator sizes are given in dp and converted to pixels, so the 3 dp dot radius scales
        // with screen density; build() comes last so the settings take effect.
        mViewPager.initIndicator().setIndicatorPadding(DensityUtils.dp2px(10f))
                .setMargin(0, 0, 0, DensityUtils.dp2px(16f))
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(ContextCompat.getColor(context, R.color.color_262626))
                .setNormalColor(ContextCompat.getColor(context, R.color.color_AEB0B3))
                .setRadius(DensityUtils.dp2px(3f)).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM)
                .build();

        emojiFragmentAdapter.setEmoJiSelectListener(new EmojiFragmentAdapter.OnEmoJiSelectListener() {
            @Override
            public void onSelectEmoJi(Emojicon e) {
                inputCallback.addEmoji(e);
            }

            @Override
            public void onDelEmoJi() {
                inputCallback.delEmoji();
            }
        });
    }
}
