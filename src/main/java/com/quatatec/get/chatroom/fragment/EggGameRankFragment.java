/*
 * Shows a bottom-anchored dialog with two ranking pages and a scrolling winner ticker.
 * onCreateView inflates the views and sends two presenter queries for the logged-in customer. The
 * presenter answers through two callbacks: qryBoardSuccess builds the pager and tab strip, and
 * qryRollMsgSuccess stores the ticker list and starts a main-thread Handler loop. Each tick of
 * that loop reads rolllist, moves rollIndex on and schedules the next tick, until onDestroyView
 * removes the pending message. onStart sizes the window to full width and 323 dp high, without
 * dimming what lies behind it.
 */
package com.quatatec.get.chatroom.fragment;

import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.get.chatroom.adapter.EggGameRankAdapter;
import com.quatatec.get.chatroom.contact.EggGameRankContract;
import com.quatatec.get.chatroom.model.QryBoardBean;
import com.quatatec.get.chatroom.model.QryRollMsgBean;
import com.quatatec.get.chatroom.presenter.EggGameRankrPresenter;
import com.quatatec.get.live.widget.SlidingTabLayout;
import com.quatatec.get.utils.UIUtil;
import com.quatatec.getting.R;

import java.util.List;

import app.chat.DensityUtils;
import app.chat.LoginSession;

/**
 * 砸蛋活动排行榜
 */
public class EggGameRankFragment extends DialogFragment implements EggGameRankContract.View {

    private SlidingTabLayout mSlidingTabLayout;
    /**
     * Tab titles in page order: index 0 is today's board and index 1 is yesterday's. The array's
     * length also sets the offscreen page limit.
     */
    private String[] mTabs = {"今日榜", "昨日榜"};
    private ViewPager mViewPager;
    private EggGameRankrPresenter mPresenter;
    private ImageView img_close;
    private RelativeLayout rl_roll_msg;
    private TextView tv_tip;
    /**
     * Position in rolllist of the next ticker entry to show; the Handler moves it forward and
     * wraps it back to 0.
     */
    private int rollIndex = 0;
    private List<QryRollMsgBean> rolllist;
    public static EggGameRankFragment newInstance(){
        return new EggGameRankFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_egg_game_rank_fgragment, container, false);
        // A transparent background lets the layout's own drawable show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.tablayout);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        img_close = (ImageView) view.findViewById(R.id.img_close);
        rl_roll_msg = (RelativeLayout) view.findViewById(R.id.rl_roll_msg);
        tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        // The success callbacks write into the view fields found above, so the queries are sent
        // only after those lookups.
        mPresenter = new EggGameRankrPresenter(this);
        mPresenter.qryBoard(LoginSession.getCustomerIdOrCode());
        mPresenter.qryRollMsg(LoginSession.getCustomerIdOrCode());
        return view;
    }

    private void initData(QryBoardBean bean) {
        // A null result leaves the pager without an adapter and the close button without a
        // listener, because both are set further down in this method.
        if (bean == null) {
            return;
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // There are always two pages, one per tab, whatever the bean holds.
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = View.inflate(getContext(), R.layout.emoji_view_pager, null);
                RecyclerView pageRecycler = (RecyclerView) view.findViewById(com.common.im.R.id.recyclerView);
                pageRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
                // Position 0 shows today's list and position 1 shows yesterday's. A null or empty
                // list gets no adapter, so that page stays blank.
                if(position == 0 && bean.getTodayBoard()!=null && bean.getTodayBoard().size()>0){
                    pageRecycler.setAdapter(new EggGameRankAdapter(getContext(), bean.getTodayBoard()));
                }else if(position == 1 && bean.getYesterdayBoard()!=null && bean.getYesterdayBoard().size()>0){
                    pageRecycler.setAdapter(new EggGameRankAdapter(getContext(), bean.getYesterdayBoard()));
                }
                container.addView(view);
                return view;
            }


            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }


        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Math.abs(position - 1) picks the other of the two tabs (0 gives 1, 1 gives 0).
                // The unselected title shrinks to 12 while the selected one grows to 14.
                mSlidingTabLayout.getTitleView(Math.abs(position - 1)).setTextSize(12);
                mSlidingTabLayout.getTitleView(position).setTextSize(14);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit of 2 keeps both pages built, so switching tabs does not re-inflate a page or
        // rebuild its adapter.
        mViewPager.setOffscreenPageLimit(mTabs.length);
        mSlidingTabLayout.setViewPager(mViewPager, mTabs);
        // The page shown first gets the large title size here, because the listener above reacts
        // only to later page changes.
        mSlidingTabLayout.getTitleView(mViewPager.getCurrentItem()).setTextSize(14);
        img_close.setOnClickListener(view -> dismiss());
    }

    @Override
    public void qryBoardSuccess(QryBoardBean bean) {
        initData(bean);

    }

    @Override
    public void qryRollMsgSuccess(List<QryRollMsgBean> list) {
        // A non-empty list replaces the ticker data and shows the ticker row; a null or empty list
        // hides the row.
        if(list!=null && list.size()>0){
            rolllist = list;
            rl_roll_msg.setVisibility(View.VISIBLE);
            // Starts the loop at once; each tick then schedules the next one.
            mHandler.sendEmptyMessage(1);
        }else{
            rl_roll_msg.setVisibility(View.GONE);
        }
    }

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // With two entries: entry 0 shows, 3 s later entry 1 shows, and 3 s after that the
                // index is 2. The index then resets to 0 and the message is re-sent at once, so
                // entry 0 shows again without an extra wait.
                if(rolllist.size()> rollIndex){
                    QryRollMsgBean bean = rolllist.get(rollIndex);
                    tv_tip.setText("恭喜"+ bean.getNickName()+"获得"+bean.getName()+bean.getNum()+ "个");
                    // Slides the text in from the right edge of the screen to its resting place
                    // over 500 ms.
                    ObjectAnimator.ofFloat(tv_tip, "translationX", DensityUtils.getScreenWidth(), 0).setDuration(500).start();
                    // The next tick comes 3000 ms later. The increment below still runs before
                    // that tick, because both run on the main thread.
                    mHandler.sendEmptyMessageDelayed(1,3000);
                    rollIndex++;
                }else {
                    rollIndex = 0;
                    mHandler.sendEmptyMessage(1);
                }

            }
        }
    };

    /**
     * Joins every entry into one line of congratulation sentences, separated by seven spaces, and
     * shows them all at once. The Handler, by contrast, shows one entry at a time.
     */
    private void addRoolMesgData(List<QryRollMsgBean> list) {

        StringBuilder roolSmg = new StringBuilder();
        for (QryRollMsgBean bean : list) {
            roolSmg.append("恭喜" + bean.getNickName() + "获得" + bean.getName() + bean.getNum() + "个");
            roolSmg.append("       ");
        }
        tv_tip.setText(roolSmg.toString());

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter!=null){
            mPresenter.onDestroy();
        }
        // Removing the pending tick message stops the ticker loop, so it no longer updates views
        // after they are gone.
        mHandler.removeMessages(1);
    }
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // A dim amount of zero leaves the content behind the dialog undimmed.
        windowParams.dimAmount = 0f;
        window.setAttributes(windowParams);
        // The height is fixed at 323 dp converted to pixels, and the width fills the screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(getContext(), 323));
    }
}
