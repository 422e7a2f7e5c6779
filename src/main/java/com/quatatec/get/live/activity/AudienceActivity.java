/*
 * Shows a live room as a three-page vertical pager. The middle page is always the real
 * AudienceFragment, and the outer pages are LoadingFragment placeholders. When a swipe, or
 * scrollToTarget forcing page 2, settles away from page 1, resetPageAfterDelay asks the middle
 * fragment to switch rooms and then snaps back to page 1 after 600 ms, so the viewer always rests
 * on the middle page. onCreate finishes any ChatRoomActivity and replaces an older
 * AudienceActivity entry in the application's activity list. syncRoom posts bus events depending
 * on whether the media engine already streams the requested room. Incoming bus events dismiss the
 * loading dialog, change the pager's scroll mode or start the exit path.
 */
package com.quatatec.get.live.activity;

import app.chat.EventBus;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commonservice.base.BaseAppActivity;
import com.quatatec.get.app.GetApplication;
import com.quatatec.get.chatroom.activity.ChatRoomActivity;
import com.quatatec.get.get.presenter.AudiencePresenter;
import com.quatatec.get.live.fragment.AudienceFragment;
import com.quatatec.get.live.fragment.LoadingFragment;
import com.quatatec.get.live.liveim.messagebean.MessageGiftAnimationBean;
import com.quatatec.get.live.model.CurrentLiveInfoBean;
import com.quatatec.get.live.model.RoomViewPageBean;
import com.quatatec.get.live.widget.VerticalViewPager;
import com.quatatec.get.model.shumei.http.NetUtil;
import com.quatatec.getting.R;
import com.quatatec.mediaEngine.MediaEngine;
import com.quatatec.mediaEngine.bean.MediaInfo;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import app.chat.RoutedPage;
import app.chat.EventMessage;
import app.chat.ScreenshotObserver;
import app.chat.DialogUtils;
import app.chat.GiftUploader;
import app.chat.InputMethodLeakFix;
import app.chat.SvgaBitmapCache;

@Route(path = "/live/AudienceActivity")
@RoutedPage
public class AudienceActivity extends BaseAppActivity<AudienceActivity, AudiencePresenter>
        implements ViewPager.OnPageChangeListener {
    /**
     * Filled from the "live_room_id" extra by the ARouter injector, and read again from the intent
     * in onCreate and onNewIntent.
     */
    @Autowired(name = "live_room_id")
    String liveRoomId;
    @BindView(R.id.viewpager)
    VerticalViewPager viewPager;
    /**
     * After initFragments this always holds three pages: index 0 and 2 are LoadingFragment and
     * index 1 is AudienceFragment. Several methods cast get(1) to AudienceFragment, and the
     * adapter shares this same list instance.
     */
    private LinkedList<Fragment> fragments;
    /**
     * Last pager index reported by onPageSelected. It starts at 1, the middle page, and any other
     * value when scrolling goes idle triggers a room switch.
     */
    private int currentPage = 1;
    /**
     * Offset stored by scrollToTarget. 0 means an ordinary swipe, and it is reset to 0 after each
     * switch is scheduled.
     */
    private int targetPage;
    private Dialog loadingDialog;
    private AudiencePagerAdapter pagerAdapter;
    /**
     * Enabled only between onResume and onPause, and stopped in onDestroy.
     */
    private ScreenshotObserver liveHelper;
    private String pageName;
    private Timer resetTimer;

    @Override
    public int getLayoutResId() {
        return R.layout.live_activity_audience;
    }

    @Override
    public void initVariable(Intent intent) {
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListener() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        hideTitleBar();
        setStatusBarTranslucent();
    }

    /**
     * Reads roomId by position: [0] is the room id, [1] the referrer, [2] the source page. Missing
     * trailing entries are simply not put, so start(ctx, bean, "42") sets only live_room_id.
     * FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance, and event 10024 is
     * posted after the launch request.
     */
    public static void start(Context context, MessageGiftAnimationBean messageGiftAnimationBean, String... roomId) {
        Intent intent = new Intent(context, AudienceActivity.class);

        if (roomId.length > 0) {
            intent.putExtra("live_room_id", roomId[0]);
        }

        if (roomId.length > 1) {
            intent.putExtra("live_room_refer", roomId[1]);
        }

        if (roomId.length > 2) {
            intent.putExtra("source_page", roomId[2]);
        }

        intent.putExtra("room_gift_info", messageGiftAnimationBean);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(intent);

        EventBus.post(new EventMessage(10024));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        pageName = "live_room_page";

        if (!NetUtil.isConnected(this)) {
            finish();
        }

        // The variable named chatRoomActivity ends up holding the last AudienceActivity found in
        // the list, not a ChatRoomActivity. Every ChatRoomActivity in the list is finished.
        Activity chatRoomActivity = null;
        for (Activity activity : GetApplication.getApplication().getActivityList()) {
            if (activity != null && activity instanceof ChatRoomActivity) {
                activity.finish();
                continue;
            }

            if (activity != null && activity instanceof AudienceActivity) {
                chatRoomActivity = activity;
            }
        }

        // The older AudienceActivity is only removed from the list, not finished, before this
        // instance is added. This work runs before super.onCreate.
        if (chatRoomActivity != null) {
            GetApplication.getApplication().getActivityList().remove(chatRoomActivity);
        }
        GetApplication.getApplication().getActivityList().add(this);

        super.onCreate(savedInstanceState);

        GiftUploader.uploadPendingRecords();

        // The room is synced before the fragments are built, so the bus events go out before the
        // middle fragment exists.
        if (getIntent() != null) {
            liveRoomId = getIntent().getStringExtra("live_room_id");
            syncRoom(liveRoomId);
        }
        loadingDialog = DialogUtils.createLoadingDialog(this);
        checkLoadingDialog();
        // The list must be filled before initViewPager, because the adapter wraps this same list.
        fragments = new LinkedList<>();
        initFragments();
        initViewPager();

        liveHelper = new ScreenshotObserver();
        liveHelper.startObserving(this);
    }

    public ScreenshotObserver getLiveHelper() {
        return liveHelper;
    }

    /**
     * A new id that differs from the room the middle fragment currently shows is parsed as an
     * integer and handed to scrollToTarget. For example, showing "100" and receiving "205" sets
     * targetPage to 205 and moves the pager to page 2. A non-numeric id throws
     * NumberFormatException, which the catch ignores. syncRoom runs even when the ids match.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }

        liveRoomId = intent.getStringExtra("live_room_id");

        if (TextUtils.isEmpty(liveRoomId)) {
            return;
        }
        syncRoom(liveRoomId);
        CurrentLiveInfoBean currentLiveInfo = getCurrentLiveInfo();
        if (currentLiveInfo == null) {
            return;
        }
        if (currentLiveInfo == null || TextUtils.isEmpty(currentLiveInfo.roomId)) {
            return;
        }

        //在当前Activity 进行滑屏的逻辑处理;
        if (!TextUtils.isEmpty(liveRoomId) && !TextUtils.equals(currentLiveInfo.roomId, liveRoomId)) {
            try {
                int targetPage = Integer.parseInt(liveRoomId);
                scrollToTarget(targetPage);
            } catch (Exception e) {
            }
        } else {
            return;
        }

    }

    /**
     * If a stream is open for a different room, posts 60003 and then 60004 carrying the new roomId
     * and the literal "sourcePage". If the stream is for the same room, nothing is posted. If no
     * stream is open, only 60003 is posted.
     */
    private void syncRoom(String roomId) {
        MediaInfo mediaInfo = MediaEngine.getInstance().getRtcInfo();
        if (mediaInfo.isOpenStream()) {
            if (!TextUtils.equals(mediaInfo.getRoomId(), roomId)) {
                EventBus.post(new EventMessage(60003, new RoomViewPageBean(0)));
                RoomViewPageBean viewPageBean = new RoomViewPageBean(0);
                viewPageBean.roomId = roomId;
                viewPageBean.sourcePage = "sourcePage";
                EventBus.post(new EventMessage(60004, viewPageBean));
            }
        } else {
            EventBus.post(new EventMessage(60003, new RoomViewPageBean(0)));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (liveHelper != null) {
            liveHelper.setEnabled(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (liveHelper != null) {
            liveHelper.setEnabled(false);
        }
    }

    private void checkLoadingDialog() {
        if (isFinishing() || loadingDialog == null) {
            return;
        }
        boolean isShowing = loadingDialog.isShowing();
    }

    /**
     * 60000 dismisses the dialog unless the activity is finishing. 60001 with an Integer payload
     * selects PART for 0 and SCREEN for any other value, and non-Integer payloads are ignored.
     * 60002 runs finishIfNotLive.
     */
    @Override
    public void onReceiveEvent(EventMessage event) {
        int type = event.getCode();
        if (type == 60000) {
            if (!isFinishing() && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } else if (type == 60001) {
            Object data = event.getData();
            if (data != null && data instanceof Integer) {
                int state = Integer.parseInt(data.toString());
                viewPager.setExtScrollMode(state == 0 ? VerticalViewPager.ExtScrollMode.PART :
                        VerticalViewPager.ExtScrollMode.SCREEN);
            }
        } else if (type == 60002) {
            finishIfNotLive();
        }
    }

    /**
     * Every path ends in finish. A null room info finishes directly, liveState 1 first marks the
     * media engine as out of the room, and any other state first posts 60005 with true.
     */
    private void finishIfNotLive() {
        CurrentLiveInfoBean live = ((AudienceFragment) fragments.get(1)).getRoomInfo();
        if (live == null) {
            finish();
            return;
        }
        if (live.liveState == 1) {
            leaveRoom();
        } else {
            EventBus.post(new EventMessage(60005, true));
            finish();
        }

    }

    private void leaveRoom() {
        MediaEngine.getInstance().getRtcInfo().setMInRoom(false);
        this.finish();
    }

    /**
     * With three pages, the activity exits only when hideGiftPlugin returns true; a false return
     * leaves it open. With any other page count it exits directly.
     */
    @Override
    public void onBackPressed() {
        if (fragments.size() == 3) {
            boolean isHideGiftPlugin = ((AudienceFragment) fragments.get(1)).hideGiftPlugin();
            if (isHideGiftPlugin) {
                exitLive();
            }
        } else {
            exitLive();
        }
    }

    private void exitLive() {
        finishIfNotLive();
    }

    /**
     * Only the middle page receives the launch extras. The outer pages get a Bundle whose "index"
     * is 0 or 2.
     */
    private void initFragments() {
        fragments.clear();

        for (int i = 0; i < 3; i++) {
            Fragment fragment;
            if (i == 1) {
                fragment = new AudienceFragment();
                fragment.setArguments(getIntent().getExtras());
            } else {
                fragment = new LoadingFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("index", i);
                fragment.setArguments(bundle);
            }
            fragments.add(fragment);
        }
    }

    /**
     * An offscreen limit of 3 keeps all three pages alive. The pager starts on page 1 so the
     * viewer has a placeholder both above and below.
     */
    private void initViewPager() {
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(this);

        pagerAdapter = new AudiencePagerAdapter(this.getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
    }

    /**
     * Runs once the pager settles. For example, a swipe to page 2 leaves currentPage 2 and
     * targetPage 0, so scheduleRoomSwitch(2) is called.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && currentPage != 1) {
            resetPageAfterDelay(targetPage);
            targetPage = 0;
        }
    }

    /**
     * Only records the offset and scrolls to page 2. The actual switch happens in
     * onPageScrollStateChanged when the scroll settles.
     */
    public void scrollToTarget(int offset) {
        this.targetPage = offset;
        viewPager.setCurrentItem(2);
    }

    /**
     * An offset of 0 calls scheduleRoomSwitch with the page swiped to; otherwise scheduleSwitch
     * also receives the offset.
     */
    private void resetPageAfterDelay(int offset) {
        checkLoadingDialog();

        if (fragments.size() > 2) {
            AudienceFragment fragment = (AudienceFragment) fragments.get(1);
            if (offset == 0) {
                fragment.scheduleRoomSwitch(currentPage);
            } else {
                fragment.scheduleSwitch(currentPage, offset);
            }

        }

        // After 600 ms this jumps back to page 1 without animation, on the UI thread because Timer
        // runs on its own thread. The null check covers a pager cleared in the meantime.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                AudienceActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (viewPager != null) {
                            viewPager.switchToItem(1, false);
                        }
                    }
                });
            }
        };

        // All calls share one Timer, which is cancelled in onDestroy.
        if (resetTimer == null) {
            resetTimer = new Timer();
        }
        resetTimer.schedule(task, 600);
    }

    /**
     * Returns the middle fragment's room info, or null when it has none.
     */
    private CurrentLiveInfoBean getCurrentLiveInfo() {
        if (fragments == null && fragments.size() < 3) {
            return null;
        }
        CurrentLiveInfoBean roomInfo = ((AudienceFragment) fragments.get(1)).getRoomInfo();
        if (roomInfo == null) {
            return null;
        }
        return roomInfo;
    }

    /**
     * Unregisters this instance from the activity list and stops the screenshot observer. It also
     * clears the SVGA bitmap cache and the input method's served view before the base teardown.
     */
    @Override
    public void onDestroy() {
        if (GetApplication.getApplication().getActivityList().contains(this)) {
            GetApplication.getApplication().getActivityList().remove(this);
        }

        if (liveHelper != null) {
            liveHelper.stopObserving(this);
        }

        if (resetTimer != null) {
            resetTimer.cancel();
            resetTimer = null;
        }

        SvgaBitmapCache.getInstance().clearCache();

        InputMethodLeakFix.clearLastServedView(this);

        super.onDestroy();
    }


    /**
     * Serves pages straight from the activity's list. Returning POSITION_NONE from getItemPosition
     * makes every notifyDataSetChanged re-query all pages.
     */
    class AudiencePagerAdapter extends FragmentPagerAdapter {
        private LinkedList<Fragment> fragments;
        private FragmentManager fragmentManager;

        public AudiencePagerAdapter(FragmentManager fm, LinkedList<Fragment> fragments) {
            super(fm);
            this.fragmentManager = fm;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(View container, int position) {

            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
