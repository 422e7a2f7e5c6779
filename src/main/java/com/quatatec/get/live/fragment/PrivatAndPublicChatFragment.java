/*
 * Bottom-anchored dialog holding a view pager and a sliding tab layout, both bound from
 * dialog_private_and_public_chat. The dialog spans the full width and its height wraps its
 * content. When its view is destroyed it removes a global layout listener if one is set and
 * unregisters from the event bus, both before the base class tears the view down.
 */
package com.quatatec.get.live.fragment;

import app.chat.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.BindView;

import com.quatatec.get.live.base.BaseDialogFragment;
import com.quatatec.get.live.widget.SlidingTabLayout;
import com.quatatec.getting.R;

import org.greenrobot.eventbus.ThreadMode;

import app.chat.EventMessage;

public class PrivatAndPublicChatFragment extends BaseDialogFragment {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;

    private String[] tabTitles = {"私信", "热聊广场"};

    private int currentTab = 0;

    @Override
    public int setLayoutId() {
        return R.layout.dialog_private_and_public_chat;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initializeView(View view) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // Height wraps the content instead of using a fixed fraction of the screen, so the sheet
        // grows only as tall as the pager and tabs need.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setWindowAnimations(R.style.ActionSheetStyle);
    }


    ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;

    /**
     * Cleanup runs before super.onDestroyView, so the listener and subscription are dropped while
     * the activity window is still reachable.
     */
    @Override
    public void onDestroyView() {
        // Only removed when a listener was installed; with null there is nothing to detach.
        if (layoutListener != null)
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    /**
     * Delivered on the main thread, so a body added here could touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
    }
}
