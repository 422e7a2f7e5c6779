/*
 * Layout-based emoji panel: it inflates view_emoji into itself, fills an UltraViewPager with the
 * EmojiconHandler set and passes picks and deletes to the IEmojiInput given through setCallback.
 * Unlike EmojiFragment it reports to that stored callback rather than the activity, so setCallback
 * must run before the user taps an emoji.
 */
package com.quatatec.get.chat.plugins.emoji;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.im.R;
import com.common.im.emoji.EmojiFragmentAdapter;
import com.common.im.emoji.Emojicon;
import com.common.im.emoji.EmojiconHandler;
import com.common.im.emoji.IEmojiInput;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.List;

import app.chat.DensityUtils;

/**
 * 表情插件
 */
public class EmojiView extends RelativeLayout {

    UltraViewPager mViewPager;
    private IEmojiInput mIview;
    private Context mContext;

    /**
     * Only the XML inflation constructor exists, and the whole pager is set up within it.
     */
    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * 表情选中回调
     */
    public void setCallback(IEmojiInput mIview) {
        this.mIview = mIview;
    }

    private void init() {
        // Passing this as root attaches view_emoji's content directly to this RelativeLayout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_emoji, this);
        mViewPager = view.findViewById(R.id.viewPager_emoji);

        //表情集合
        List<Emojicon> emojis = EmojiconHandler.getsSystemEmojicon();

        // An empty list triggers EmojiconHandler.init and a second read, as in EmojiFragment.
        if (emojis.isEmpty()) {
            EmojiconHandler.init(mContext);
            emojis = EmojiconHandler.getsSystemEmojicon();
        }
        mViewPager.setAutoMeasureHeight(true);
        EmojiFragmentAdapter adapter = new EmojiFragmentAdapter(mContext, emojis);
        mViewPager.setAdapter(adapter);
        // page indicator
        mViewPager.initIndicator()
                .setIndicatorPadding(DensityUtils.dp2px(10))
                .setMargin(0, 0, 0, DensityUtils.dp2px(16))
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(ContextCompat.getColor(mContext, R.color.color_262626))
                .setNormalColor(ContextCompat.getColor(mContext, R.color.color_AEB0B3))
                .setRadius(DensityUtils.dp2px(3))
                .setGravity(Gravity.CENTER | Gravity.BOTTOM)
                .build();

        adapter.setEmoJiSelectListener(new EmojiFragmentAdapter.OnEmoJiSelectListener() {
            @Override
            public void onSelectEmoJi(Emojicon emojiId) {
                // mIview is null until setCallback runs, so a tap before then throws
                // NullPointerException.
                mIview.addEmoji(emojiId);
            }

            @Override
            public void onDelEmoJi() {
                // Same requirement: setCallback must have run before a delete tap.
                mIview.delEmoji();
            }
        });
    }
}
