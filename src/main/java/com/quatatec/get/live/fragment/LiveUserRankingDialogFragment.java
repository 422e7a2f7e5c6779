/*
 * Shows a bottom sheet dialog with five swipeable pages under a sliding tab bar: three native
 * ranking lists, one web page from the H5 server, and a live user list. The room id, author id and
 * an optional login level arrive in the arguments bundle. They are read in onReceiveArguments and
 * then used in initializeView to build each page. The dialog closes itself when it receives an
 * EventMessage with code 60122 or any LiveRoomDialogEvennt on the main thread.
 */
package com.quatatec.get.live.fragment;

import org.greenrobot.eventbus.Subscribe;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.quatatec.get.chatroom.fragment.LiveUserFragment;
import com.quatatec.get.live.base.BaseDialogFragment;
import com.quatatec.get.live.fragment.xh5.XBrowserFragment;
import com.quatatec.get.live.model.LiveRoomDialogEvennt;
import com.quatatec.get.live.widget.SlidingTabLayout;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import app.chat.EventMessage;
import app.chat.ServerConfig;
import app.chat.OnTabSelectListener;
import app.chat.UrlRouter;

public class LiveUserRankingDialogFragment extends BaseDialogFragment {
    /**
     * Pages in tab order; they are filled once in initializeView and handed to the tab layout.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.sliding_tab_live_ranking)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * These default to empty strings but are replaced by whatever the bundle holds, including null
     * if the caller passed null.
     */
    private String roomId = "";
    private String authorId ="";
    /**
     * Stays null when newInstance was called without a login level.
     */
    private String loginLevel;
    public LiveUserRankingDialogFragment() {
    }

    /**
     * Only the first login level is used; when none is given the key is left out, so the fragment
     * later reads null.
     */
    public static LiveUserRankingDialogFragment newInstance(String roomId,String authorId,String... loginLevel){
        Bundle args = new Bundle();
        args.putString("params_room_id",roomId);
        args.putString("params_author_id",authorId);
        if(loginLevel.length > 0) {
            args.putString("paramrs_login_level",loginLevel[0]);
        }
        LiveUserRankingDialogFragment liveUserRankingDialogFragment = new LiveUserRankingDialogFragment();
        liveUserRankingDialogFragment.setArguments(args);
        return liveUserRankingDialogFragment;
    }
    @Override
    public  void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // The dialog takes 543/667 of the screen height, multiplied first so integer division
        // keeps precision: a 1334 px screen gives 1334 * 543 / 667 = 1086 px.
        int height = UIUtil.getScreenHeight(mContext) * 543 /667;
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        getDialog().getWindow().setWindowAnimations(R.style.ActionSheetStyle);
    }

    OnTabSelectListener tabSelectListener = new OnTabSelectListener(){
        @Override
        public void onTabSelect(int position) {

        }

        @Override
        public void onTabReselect(int position) {

        }

        @Override
        public void onTabUnselected(int position) {

        }
    };
    @Override
    public void onReceiveArguments(Bundle bundle) {
        super.onReceiveArguments(bundle);
        if(bundle != null){
            roomId = bundle.getString("params_room_id");
            authorId = bundle.getString("params_author_id");
            loginLevel = bundle.getString("paramrs_login_level");
        }
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_live_user_ranking;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initializeView(View view) {
        String[] tabs = getResources().getStringArray(R.array.ranking_tab_live_user);
        // i runs from 1 to 3, giving three list pages that differ only in that second argument;
        // the first argument is fixed at 3.
        for (int i = 1; i <= 3; i++) {
            UserRankingListFragment fragment = UserRankingListFragment.newInstance(3,i,roomId,loginLevel);
            fragments.add(fragment);
        }
        // With five pages, a limit of 4 keeps every page alive while swiping, so none of them is
        // rebuilt, including the web page.
        mViewPager.setOffscreenPageLimit(4);
        String url = ServerConfig.getH5BaseUrl() + "/fansRankList";
        // The room and anchor ids are joined with '&', so this relies on appendUrlParams returning
        // a URL that already has a query part.
        url = UrlRouter.appendUrlParams(getActivity(), null, url) + "&anchorId=" + authorId + "&roomId=" + roomId;
        fragments.add(XBrowserFragment.newInstance(url, null));
        fragments.add(LiveUserFragment.getInstance(roomId, loginLevel));
        // Titles from the string array are paired with fragments by position, so their order must
        // match the order in which pages were added above.
        mSlidingTabLayout.setViewPager(mViewPager, tabs,getChildFragmentManager(), fragments);
        mSlidingTabLayout.setOnTabSelectListener(tabSelectListener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event){
        // Only code 60122 closes the dialog here.
        if(event.getCode() == 60122) {
            dismissIfShowing(null);
        }else {
            event.getCode();
        }

    }
    /**
     * Checks isShowing first so dismiss is not called on a dialog that is already hidden;
     * getDialog must not return null at this point.
     */
    public void dismissIfShowing(Bundle bundle){
        if(getDialog().isShowing()){
            dismiss();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClose(LiveRoomDialogEvennt evennt){
       if(getDialog().isShowing()){
           dismiss();
       }

    }
}
