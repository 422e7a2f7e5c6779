/*
 * Shows a bottom dialog of emojis split into pages of eight, with a row of dots marking the
 * current page. newInstance stores the room id, room type and a query flag in the arguments.
 * onCreateView reads them and asks the presenter for the emoji list, and queryEmojisSuccess builds
 * the pager and dots once a non-empty list arrives. Each page's adapter receives this fragment and
 * the presenter, and close dismisses the dialog even after state has been saved. The presenter is
 * released in onDismiss, and both show overloads swallow failures from the superclass.
 */
package com.quatatec.get.chatroom.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quatatec.get.chatroom.adapter.EmojiPackageAdapter;
import com.quatatec.get.chatroom.contact.EmojiPackageContract;
import com.quatatec.get.chatroom.model.StartCardGameBean;
import com.quatatec.get.chatroom.presenter.EmojiPackagePresenter;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;

import java.util.List;

/**
 * 表情包
 */
public class EmojiPackageFragment extends DialogFragment implements EmojiPackageContract.View {

    private String roomId;
    private String roomTypeId;

    private EmojiPackagePresenter mPresenter;

    private ViewPager mViewpager;
    private LinearLayout mIndicatorContainer;

    /**
     * Dot drawables: index 0 marks an unselected page and index 1 the selected one.
     */
    private int[] mIndicatorRes = {R.drawable.shape_emoji_point_normal, R.drawable.shape_emoji_point_selected};

    /**
     * The values are kept in the fragment arguments, so they are still there if the fragment is
     * recreated.
     */
    public static EmojiPackageFragment newInstance(String roomId, String roomTypeId, boolean isQuery) {
        EmojiPackageFragment emojiPackageFragment = new EmojiPackageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("chat_room_id", roomId);
        bundle.putString("room_type_id", roomTypeId);
        bundle.putBoolean("isQuery", isQuery);
        emojiPackageFragment.setArguments(bundle);
        return emojiPackageFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_emoje_package_fragment, container, false);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.shape_gift_bg);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        mViewpager = view.findViewById(R.id.viewpager);
        mIndicatorContainer = view.findViewById(R.id.ll_Indicator);

        mPresenter = new EmojiPackagePresenter(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomId = bundle.getString("chat_room_id");
            roomTypeId = bundle.getString("room_type_id");
            // A missing flag is read as true. With no arguments at all, no query is sent and the
            // pager stays empty.
            boolean isQuery = bundle.getBoolean("isQuery", true);
            mPresenter.queryEmojis(roomId, roomTypeId, isQuery);
        }
        return view;
    }

    /**
     * Rebuilds the dots from scratch for the given page count, marking the first dot as selected
     * to match the pager's starting page.
     */
    private void initIndicator(int group) {
        mIndicatorContainer.removeAllViews();
        if (group <= 1) {
            // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift when
            // a single page hides the dots.
            mIndicatorContainer.setVisibility(View.INVISIBLE);
        }else{
            mIndicatorContainer.setVisibility(View.VISIBLE);
            for (int i =0;i<group; i++){
                ImageView view = new ImageView(getContext());
                view.setPadding(6,0,6,0);
                if(i==0){
                    view.setImageResource(mIndicatorRes[1]);
                }else{
                    view.setImageResource(mIndicatorRes[0]);
                }
                // Each dot is 11 dp wide and 2 dp high, with 6 px of padding on each side.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIUtil.dip2px(getContext(),11),UIUtil.dip2px(getContext(),2));
                view.setLayoutParams(lp);
                mIndicatorContainer.addView(view);
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Releases the presenter when the dialog closes, not when its view is destroyed.
        mPresenter.onDestroy();
    }

    private void initData(List<StartCardGameBean> bean) {
        // The page count is size / 8 rounded up: 19 emojis give ceil(2.375) = 3 pages.
        final int group = (int) Math.ceil(bean.size() / (float)8);
        final int size =bean.size();
        mViewpager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return group;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = View.inflate(getContext(), R.layout.emoji_view_pager, null);
                RecyclerView pageRecycler = view.findViewById(com.common.im.R.id.recyclerView);
                // Four columns, so a full page of eight shows as two rows.
                pageRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
                List<StartCardGameBean> beans = null;
                // Full pages take a slice of eight and the last page takes what remains. For
                // example, with 19 emojis page 2 gets subList(16, 19), which is three items.
                if((position+1)*8 <= size){
                    beans = bean.subList(position*8,(position+1)*8);
                }else{
                    beans = bean.subList(position*8,size);
                }
                pageRecycler.setAdapter(new EmojiPackageAdapter(getContext(),beans, EmojiPackageFragment.this,mPresenter));
                container.addView(view);
                return view;
            }


            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }


        });
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the dot at the new position and resets all the others.
                for (int i = 0;i<mIndicatorContainer.getChildCount();i++){
                    if(i==position){
                        ((ImageView)(mIndicatorContainer.getChildAt(i))).setImageResource(mIndicatorRes[1]);
                    }else{
                        ((ImageView)(mIndicatorContainer.getChildAt(i))).setImageResource(mIndicatorRes[0]);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initIndicator(group);
    }

    @Override
    public void queryEmojisSuccess(List<StartCardGameBean> bean) {
        // Skipped when the fragment has no context or the list is null or empty, which leaves the
        // pager without an adapter.
        if(getContext() != null && bean != null && bean.size() > 0){
            initData(bean);
        }
    }

    @Override
    public void close() {
        // Allowing state loss lets the dismiss go through even after the host has saved its state,
        // where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Stays -1 when the superclass throws IllegalStateException, which is caught and ignored
        // here.
        int id = -1;
        try {
            id = super.show(transaction, tag);
        } catch (IllegalStateException e) {
        }
        return id;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        try {
            // Any exception from showing is caught here, so a failed show leaves the dialog
            // unshown without the caller seeing an error.
            super.show(fragmentManager, tag);
        } catch (Exception e) {

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // No dimming behind the dialog; its width fills the screen and its height wraps the
        // content.
        windowParams.dimAmount = 0f;
        window.setAttributes(windowParams);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
