/*
 * Panel fragment that shows the emoji set in a paged UltraViewPager with a dot indicator and
 * forwards picks and deletes to the hosting activity. The view is inflated once and cached in
 * mView, so later onCreateView calls return the same view. Emoji data comes from EmojiconHandler,
 * which is initialised on demand when its list is empty.
 */
package com.quatatec.get.chat.plugins.emoji;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
public class EmojiFragment extends Fragment {

    /**
     * Cached root view, kept across onCreateView calls so init runs once per fragment instance.
     */
    private View mView;
    private UltraViewPager mViewPager;
    private IEmojiInput mIview;

    public EmojiFragment() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 表情选中回调
     */
    public void setCallback(IEmojiInput mIview) {
        this.mIview = mIview;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call inflates and wires the pager; later calls return the same cached
        // view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_msg_plugin_emoji, container, false);
            init(mView);
        }
        return mView;
    }

    private void init(View view) {
        mViewPager = view.findViewById(R.id.viewPager_emoji);

        //表情集合
        List<Emojicon> emojis = EmojiconHandler.getsSystemEmojicon();

        // When the list is empty, EmojiconHandler.init runs with the view's context and the list
        // is read again.
        if (emojis.isEmpty()) {
            EmojiconHandler.init(view.getContext());
            emojis = EmojiconHandler.getsSystemEmojicon();
        }
        // Lets the pager size its height to the page content.
        mViewPager.setAutoMeasureHeight(true);
        EmojiFragmentAdapter adapter = new EmojiFragmentAdapter(getActivity(), emojis);
        mViewPager.setAdapter(adapter);
        // page indicator
        mViewPager.initIndicator()
                .setIndicatorPadding(DensityUtils.dp2px(10))
                .setMargin(0, 0, 0, DensityUtils.dp2px(16))
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(ContextCompat.getColor(view.getContext(), R.color.color_262626))
                .setNormalColor(ContextCompat.getColor(view.getContext(), R.color.color_AEB0B3))
                .setRadius(DensityUtils.dp2px(3))
                .setGravity(Gravity.CENTER | Gravity.BOTTOM)
                .build();

        adapter.setEmoJiSelectListener(new EmojiFragmentAdapter.OnEmoJiSelectListener() {
            @Override
            public void onSelectEmoJi(Emojicon emojiId) {
                // The host activity must implement IEmojiInput or this cast throws; when the
                // fragment has no activity the pick is dropped.
                IEmojiInput activity = (IEmojiInput) getActivity();
                if (activity != null) {
                    activity.addEmoji(emojiId);
                }
            }

            @Override
            public void onDelEmoJi() {
                // Same rule as for picks: the activity must implement IEmojiInput, and a null
                // activity skips the delete.
                IEmojiInput activity = (IEmojiInput) getActivity();
                if (activity != null) {
                    activity.delEmoji();
                }
            }
        });
    }
}
