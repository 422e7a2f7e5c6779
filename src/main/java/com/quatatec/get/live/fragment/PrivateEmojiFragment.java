/*
 * Fragment that shows a horizontally paged emoji picker with a dot indicator and passes picks and
 * deletes on to an EmojiActionListener. The view is inflated and set up once and then reused by
 * later onCreateView calls. The system emoji list is initialized on demand if it is empty, and the
 * adapter's callbacks are forwarded only when a listener is present.
 */
package com.quatatec.get.live.fragment;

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
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.List;

import app.chat.DensityUtils;

public class PrivateEmojiFragment extends Fragment {

    /**
     * Kept across onCreateView calls so the pager and adapter are built only once; later calls
     * return the same view.
     */
    private View rootView;
    private UltraViewPager emojiPager;
    private EmojiActionListener actionListener;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and sets up the pager; after that the cached view is
        // returned unchanged, along with its existing adapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_msg_plugin_emoji, container, false);
            setupEmojiPager(rootView);
        }
        return rootView;
    }

    private void setupEmojiPager(View rootView) {
        emojiPager = (UltraViewPager) rootView.findViewById(R.id.viewPager_emoji);
        // If the handler has no emoji yet, init loads them with the view's context and the list is
        // read again; the pager is built from whatever that second read returns.
        List<Emojicon> emojiList = EmojiconHandler.getsSystemEmojicon();
        if (emojiList.isEmpty()) {
            EmojiconHandler.init(rootView.getContext());
            emojiList = EmojiconHandler.getsSystemEmojicon();
        }
        // Lets the pager size its height to the page content instead of filling the container.
        emojiPager.setAutoMeasureHeight(true);
        EmojiFragmentAdapter emojiFragmentAdapter = new EmojiFragmentAdapter(getActivity(), emojiList);
        emojiPager.setAdapter(emojiFragmentAdapter);
        // page indicator below the emoji pages
        emojiPager.initIndicator()
                .setIndicatorPadding(DensityUtils.dp2px(10.0F))
                .setMargin(0, 0, 0, DensityUtils.dp2px(16.0F))
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(ContextCompat.getColor(rootView.getContext(), R.color.colorPrimary))
                .setNormalColor(ContextCompat.getColor(rootView.getContext(), com.quatatec.getting.R.color.colorTextSecondary))
                .setRadius(DensityUtils.dp2px(3.0F))
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .build();
        // While actionListener is null, selections and deletes are dropped without error.
        emojiFragmentAdapter.setEmoJiSelectListener(new EmojiFragmentAdapter.OnEmoJiSelectListener() {
            @Override
            public void onSelectEmoJi(Emojicon item) {
                if (actionListener != null) {
                    actionListener.selectEmoji(item);
                }
            }

            @Override
            public void onDelEmoJi() {
                if (actionListener != null) {
                    actionListener.deleteEmoji();
                }
            }
        });
    }

    /**
     * Receives the picker's output: deleteEmoji for the delete key and selectEmoji with the chosen
     * item.
     */
    public interface EmojiActionListener {
        void deleteEmoji();

        void selectEmoji(Emojicon item);
    }
}
