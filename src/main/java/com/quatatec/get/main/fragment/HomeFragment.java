/*
 * Drives a home screen that shows users as a rotating tag cloud, a floating three-button action
 * menu and a row of entrance shortcuts. The framework calls initVariable, initViews, setListener
 * and loadData. loadData asks HomePresenter for purposes, filter types, the declaration,
 * entrances, mood and dictionary data. Public methods such as setFilters, setEntrances,
 * onSocialPurposeLoaded, updateUsers and setDeclaration take in the results. Each time the cloud
 * builds its tags, small dots fly from a start point to the tag positions before the cloud is
 * shown. The animating and pendingRefresh flags keep these flights from overlapping. The expanded
 * flag is shared by every handler, and each one closes the action menu before doing its own work.
 */
package com.quatatec.get.main.fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.commonbase.utils.NetworkUtils;
import com.quatatec.commonservice.base.BaseAppFragment;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.PageStatisticsEvent;
import com.quatatec.get.main.bean.EntranceInfo;
import com.quatatec.get.main.bean.FilterBean;
import com.quatatec.get.main.bean.SocailPurposeBean;
import com.quatatec.get.main.presenter.HomePresenter;
import com.quatatec.get.mine.activity.ExpandColumnActivity;
import com.quatatec.get.mine.bean.UserDeclarationBean;
import com.quatatec.get.mine.bean.UserInfo;
import com.quatatec.get.utils.GlideUtils;
import com.quatatec.get.utils.InfoUtils;
import com.quatatec.get.utils.SPUtils;
import com.quatatec.get.view.planetcloud.TagCloudView;
import com.quatatec.get.voice.activity.VoicePublishActivity;
import com.quatatec.getting.R;

import java.util.List;

import app.chat.BitmapUtils;
import app.chat.ClickUtils;
import app.chat.DensityUtils;
import app.chat.EmotionSelectDialog;
import app.chat.EventMessage;
import app.chat.ExpandColumnDialog;
import app.chat.FilterDialog;
import app.chat.PlanetCloudAdapter;
import app.chat.PlanetTag;
import app.chat.RoutedPage;
import app.chat.RongTokenManager;
import app.chat.StatisticsUtils;
import app.chat.ToastUtils;
import app.chat.UserSelectListener;

/**
 * des:  主页 星球云.
 **/
@RoutedPage
public class HomeFragment extends BaseAppFragment<HomeFragment, HomePresenter>
implements UserSelectListener {

    private ImageView ivHomeBack;

    private TagCloudView tagCloudView;
    /**
     * Built in initVariable with this fragment as its UserSelectListener, so tag taps come back to
     * onUserSelected; it is attached to the cloud only in loadData.
     */
    private PlanetCloudAdapter adapter;
    /**
     * Holds the temporary dots drawn during each flight animation; they are all removed when the
     * run ends.
     */
    private ViewGroup layTagAnim;
    private ImageView btnMore;
    private ImageView btnEmotion;
    private ImageView btnSocial;
    private LinearLayout layoutAction;
    private ExpandColumnDialog userInfoDialog;
    /**
     * Set true as soon as expandActions starts and false as soon as collapseActions starts, before
     * either animation finishes.
     */
    private boolean expanded;
    private View btnRefresh;
    private View layAnimContent;
    private View btnExpand;
    private View imgStartPoint;
    /**
     * Height of layAnimContent at the last resize of the cloud; it starts at 0, so the first
     * laid-out nonzero height always triggers a resize.
     */
    private int lastAnimHeight;

    /**
     * Current mood code; it is passed to EmotionSelectDialog as the preselected value and replaced
     * by setEmotion.
     */
    private int emotionType = 2;
    /**
     * Integer purpose ids from onSocialPurposeLoaded; they preselect entries in the filter dialog
     * and are joined into purposeIds.
     */
    private List<Integer> homeSwitchPurposes;
    /**
     * The user's own purposes; their ids are matched by string against filterList when the social
     * button opens the dialog.
     */
    private List<FilterBean> socialPurposes;
    /**
     * True from the start of animateTags until its 1000 ms end task runs. While it is set,
     * refreshTags does nothing and entry animations are deferred.
     */
    private boolean animating;
    /**
     * Records that an entry animation was asked for while another was running; the end task then
     * plays exactly one more entry with the tag list current at that moment.
     */
    private boolean pendingRefresh;

    private ImageView ivFilter;//要用的筛选，放到了这里
    private List<FilterBean> filterList;
    /**
     * Set by setFilters or markFiltersLoaded; until then the filter and social buttons only
     * collapse the menu and report the click.
     */
    private boolean filterLoaded = false;//默认未下载到筛选列表数据

    /**
     * Comma-joined purpose ids sent to loadUserList; for example homeSwitchPurposes [3, 7] becomes
     * "3,7".
     */
    private String purposeIds = "";//社交目的id，多个用逗号分隔

    /**
     * A null value or status 4 makes the expand button open ExpandColumnActivity with null instead
     * of this bean.
     */
    private UserDeclarationBean declaration;

    /**
     * Side length in pixels of each flying dot, converted from 15dp once when the field is
     * initialized.
     */
    private int tagSize = DensityUtils.dp2px(15.0F);
    /**
     * Posted 10 seconds after a touch ends, after the fragment becomes visible or after the user
     * dialog closes; it is removed on touch-down, when the fragment is hidden and when a user is
     * selected.
     */
    private Runnable resetTouchTask = new Runnable() {
        @Override
        public void run() {
        }
    };
    /**
     * Makes the first user-list request happen once; whichever of onSocialPurposeLoaded or
     * requestPurposes runs first sets it, and the other then returns early.
     */
    private boolean purposeRequested = false;

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.get_page;
    }

    @Override
    public void initVariable(Bundle bundle) {
        adapter = new PlanetCloudAdapter(mActivity, this);
    }

    @Override
    public void initViews(View view, Bundle bundle) {

        ivHomeBack = view.findViewById(R.id.iv_home_back);
        // Tries a decoded bitmap first and falls back to setting the drawable resource directly
        // when decoding returns null.
        Bitmap b = BitmapUtils.decodeResource(mActivity, R.drawable.bg_home);
        if (b != null) {
            ivHomeBack.setImageBitmap(b);

        } else {
            ivHomeBack.setImageResource(R.drawable.bg_home);
        }
        tagCloudView = view.findViewById(R.id.tagCloudView);
        // The cloud starts hidden and only becomes visible at the end of an entry animation.
        // setOnTouch(true) goes with the hidden or covered states in this class, and
        // setOnTouch(false) with the shown cloud.
        tagCloudView.setVisibility(View.INVISIBLE);
        tagCloudView.setOnTouch(true);

        layTagAnim = view.findViewById(R.id.layTagAnim);

        btnRefresh = view.findViewById(R.id.btnRefresh);
        ivFilter = view.findViewById(R.id.iv_filter);

        imgStartPoint = view.findViewById(R.id.imgStartPoint);
        layAnimContent = view.findViewById(R.id.layAnimContent);

        btnExpand = view.findViewById(R.id.btnExpand);
        btnEmotion = view.findViewById(R.id.btnEmotion);
        btnSocial = view.findViewById(R.id.btnSocial);
        btnMore = view.findViewById(R.id.btnMore);
        layoutAction = view.findViewById(R.id.layoutAction);

        hideTitleBar();
        setStatusBarTranslucent();
    }

    @Override
    public void setListener() {
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same button toggles the menu, and expandActions and collapseActions disable
                // it for the 200 ms run, so a toggle cannot start mid-animation.
                if (expanded)
                    collapseActions();
                else
                    expandActions();
            }
        });
        btnEmotion.setOnClickListener(view -> {
            if (expanded) {
                collapseActions();
            }

            StatisticsUtils.reportClick(NormalStatisticsEvent.suspension_mood_click);
            EmotionSelectDialog dialog = new EmotionSelectDialog(getActivity(), emotionType);
            dialog.show();
            // The chosen mood goes to setEmotion, which stores it for the next dialog and swaps
            // the button icon.
            dialog.setOnMoodSelectListener(type -> {
                setEmotion(type);

            });

        });
        btnSocial.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (!NetworkUtils.isConnected()) {
                ToastUtils.show(getString(R.string.no_network));
                return;
            }
            if (expanded) {
                collapseActions();
            }

            StatisticsUtils.reportClick(NormalStatisticsEvent.purpose_click);
            // The dialog opens only when both the filter list and the user's purposes are present.
            // All selections are cleared first, then each filter whose id equals one of the user's
            // purpose ids is marked. The same filterList object is shared with the filter button,
            // so each dialog overwrites the other's marks.
            if (filterLoaded && filterList != null && socialPurposes != null) {
                for (int i = 0; i < filterList.size(); i++) {
                    filterList.get(i).setSelect(false);
                }
                for (int i = 0; i < filterList.size(); i++) {
                    for (int j = 0; j < socialPurposes.size(); j++) {
                        if (socialPurposes.get(j).getId().equals(filterList.get(i).getId()))
                            filterList.get(i).setSelect(true);
                    }
                }
                new FilterDialog(mActivity, filterList).show();
            }

        });
        btnRefresh.setOnClickListener(view -> {
            if (expanded) {
                collapseActions();
            }

            StatisticsUtils.reportClick(NormalStatisticsEvent.change_click);
            refreshTags();

        });
        ivFilter.setOnClickListener(view -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            if (!NetworkUtils.isConnected()) {
                ToastUtils.show(getString(R.string.no_network));
                return;
            }

            if (expanded) {
                collapseActions();
            }
            StatisticsUtils.reportClick(NormalStatisticsEvent.screen_click);
            // With saved home purposes, each filter whose id equals the string form of a saved id
            // is marked, for example 5 matches "5". With none saved, only index 0 is marked, which
            // is the "全部" entry with id "0" that setFilters inserts at the front.
            if (filterLoaded && filterList != null) {
                if (homeSwitchPurposes != null && homeSwitchPurposes.size() > 0) {
                    for (int i = 0; i < filterList.size(); i++) {
                        filterList.get(i).setSelect(false);
                    }
                    for (int i = 0; i < filterList.size(); i++) {
                        for (int j = 0; j < homeSwitchPurposes.size(); j++) {
                            if (filterList.get(i).getId().equals(String.valueOf(homeSwitchPurposes.get(j))))
                                filterList.get(i).setSelect(true);
                        }
                    }
                } else {
                    for (int i = 0; i < filterList.size(); i++) {
                        filterList.get(i).setSelect(false);
                    }
                    filterList.get(0).setSelect(true);
                }

                new FilterDialog(mActivity, filterList).show();
            }
        });

        //星球标签初始化完成后播放入场动画，动画进行中则等待结束后再播放
        tagCloudView.setOnTagInitListener(initTags -> {
            // Posting defers the work until after the current layout pass, so animateTags can read
            // settled tag positions; if a flight is running, the entry is queued through
            // pendingRefresh instead.
            layTagAnim.post(() -> {
                if (!animating) {
                    pendingRefresh = false;
                    animateTags(initTags, true);
                } else {
                    pendingRefresh = true;
                }
            });
        });
        btnExpand.setOnClickListener(view -> {
            StatisticsUtils.reportClick(NormalStatisticsEvent.suspension_declaration_click);
            if (expanded) {
                collapseActions();
            }
            if (declaration == null || declaration.status == 4) {
                ExpandColumnActivity.start(mActivity, null);
            } else {
                ExpandColumnActivity.start(mActivity, declaration);
            }
        });

        //触摸时移除空闲任务，手指抬起后重新延时执行
        getRootView().setOnInterceptTouchEventListener(ev -> {
            // Returns false, so it only observes and children still get every event; each
            // non-final event cancels the idle task, and UP or CANCEL schedules it again 10
            // seconds later.
            if (ev.getActionMasked() != MotionEvent.ACTION_UP && ev.getActionMasked() != MotionEvent.ACTION_CANCEL) {
                getRootView().removeCallbacks(resetTouchTask);
            } else {
                //手指抬起之后添加延时任务
                getRootView().postDelayed(resetTouchTask, 10 * 1000);
            }
            return false;
        });

        //动画播放区域发生变化，重新修改星球云View的参数
        layAnimContent.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // Global layout callbacks fire on every layout pass; updateTagLayout compares heights
            // so the cloud is resized only when the height actually changes.
            updateTagLayout();
        });
    }

    /**
     * 更新星球云的大小和位置
     */
    private void updateTagLayout() {
        // Fits a square cloud centered in layAnimContent minus the start-point image height. For
        // example, width 1080, height 1400 and a start image of 200 give a 1080 by 1200 area. The
        // side is 1080, topMargin is 600 - 540 = 60 and leftMargin is 540 - 540 = 0. The cast
        // requires the cloud's parent to be a RelativeLayout, and requestLayout applies the
        // changed params.
        int height = layAnimContent.getHeight();
        if (lastAnimHeight != height) {
            lastAnimHeight = height;
            int paramsWidth = layAnimContent.getWidth();
            int paramsHeight = layAnimContent.getHeight() - imgStartPoint.getHeight();
            if (paramsWidth > paramsHeight) {
                paramsWidth = paramsHeight;
            }
            int marginTop = paramsHeight / 2;
            int marginLeft = layAnimContent.getWidth() / 2;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tagCloudView.getLayoutParams();
            params.height = paramsWidth;
            params.width = paramsWidth;
            params.topMargin = marginTop - paramsWidth / 2;
            params.leftMargin = marginLeft - paramsWidth / 2;
            tagCloudView.requestLayout();

        }
    }

    //展开底部圆点动画
    private void expandActions() {
        btnMore.setEnabled(false);
        // Offsets from each button's center to btnMore's center. The values named transY are
        // horizontal and feed translationX, and the ones named transX feed translationY. getLeft
        // and getTop are layout positions and ignore translation, so they come out the same in
        // either menu state.
        float transYExpand = (btnMore.getLeft() + btnMore.getWidth() / 2 - (btnExpand.getLeft() + btnExpand.getWidth() / 2));
        float transXExpand = (btnMore.getTop() + btnMore.getWidth() / 2 - (btnExpand.getTop() + btnExpand.getWidth() / 2));

        float transYMood = (btnMore.getLeft() + btnMore.getWidth() / 2 - (btnEmotion.getLeft() + btnEmotion.getWidth() / 2));
        float transXMood = (btnMore.getTop() + btnMore.getWidth() / 2 - (btnEmotion.getTop() + btnEmotion.getWidth() / 2));

        float transYSquare = (btnMore.getLeft() + btnMore.getWidth() / 2 - (btnSocial.getLeft() + btnSocial.getWidth() / 2));
        float transXSquare = (btnMore.getTop() + btnMore.getWidth() / 2 - (btnSocial.getTop() + btnSocial.getWidth() / 2));
        StatisticsUtils.reportClick(NormalStatisticsEvent.suspension_plus_click);
        ObjectAnimator rotation = ObjectAnimator.ofFloat(btnMore, "rotation", 0, -45);
        // Each button moves from btnMore's center back to its own laid-out spot while btnMore
        // rotates to -45 degrees. The buttons are made visible when the set starts, so they appear
        // from under btnMore.
        ObjectAnimator ty_ex = ObjectAnimator.ofFloat(btnExpand, "translationX", transYExpand, 0F);
        ObjectAnimator tx_ex = ObjectAnimator.ofFloat(btnExpand, "translationY", transXExpand, 0F);
        ObjectAnimator ty_mood = ObjectAnimator.ofFloat(btnEmotion, "translationX", transYMood, 0F);
        ObjectAnimator tx_mood = ObjectAnimator.ofFloat(btnEmotion, "translationY", transXMood, 0F);
        ObjectAnimator ty_square = ObjectAnimator.ofFloat(btnSocial, "translationX", transYSquare, 0F);
        ObjectAnimator tx_square = ObjectAnimator.ofFloat(btnSocial, "translationY", transXSquare, 0F);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(rotation, ty_ex, tx_ex, ty_mood, tx_mood, ty_square, tx_square);
        set.setDuration(200);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                btnExpand.setVisibility(View.VISIBLE);
                btnEmotion.setVisibility(View.VISIBLE);
                btnSocial.setVisibility(View.VISIBLE);

            }
        });
        // btnMore is re-enabled by a Handler post timed to the set's 200 ms duration, not by an
        // animator callback.
        new Handler().postDelayed(() -> {
            onExpandEnd();
        }, set.getDuration());
        set.start();
        expanded = true;
    }

    private void onExpandEnd() {
        btnMore.setEnabled(true);
    }

    //收起底部圆点动画
    private void collapseActions() {
        btnMore.setEnabled(false);
        float transYExpand = (btnMore.getLeft() + btnMore.getWidth() / 2 - (btnExpand.getLeft() + btnExpand.getWidth() / 2));
        float transXExpand = (btnMore.getTop() + btnMore.getWidth() / 2 - (btnExpand.getTop() + btnExpand.getWidth() / 2));

        float transYMood = (btnMore.getLeft() + btnMore.getWidth() / 2 - (btnEmotion.getLeft() + btnEmotion.getWidth() / 2));
        float transXMood = (btnMore.getTop() + btnMore.getWidth() / 2 - (btnEmotion.getTop() + btnEmotion.getWidth() / 2));

        float transYSquare = (btnMore.getLeft() + btnMore.getWidth() / 2 - (btnSocial.getLeft() + btnSocial.getWidth() / 2));
        float transXSquare = (btnMore.getTop() + btnMore.getWidth() / 2 - (btnSocial.getTop() + btnSocial.getWidth() / 2));
        StatisticsUtils.reportClick(NormalStatisticsEvent.suspension_close_click);
        // Mirrors expandActions: btnMore rotates back to 0 and each button travels from its spot
        // to btnMore's center, then all three are set GONE once the set ends.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(btnMore, "rotation", -45, 0);
        ObjectAnimator ty_ex = ObjectAnimator.ofFloat(btnExpand, "translationX", 0F, transYExpand);
        ObjectAnimator tx_ex = ObjectAnimator.ofFloat(btnExpand, "translationY", 0F, transXExpand);
        ObjectAnimator ty_mood = ObjectAnimator.ofFloat(btnEmotion, "translationX", 0F, transYMood);
        ObjectAnimator tx_mood = ObjectAnimator.ofFloat(btnEmotion, "translationY", 0F, transXMood);
        ObjectAnimator ty_square = ObjectAnimator.ofFloat(btnSocial, "translationX", 0F, transYSquare);
        ObjectAnimator tx_square = ObjectAnimator.ofFloat(btnSocial, "translationY", 0F, transXSquare);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(rotation, ty_ex, tx_ex, ty_mood, tx_mood, ty_square, tx_square);
        set.setDuration(200);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                btnExpand.setVisibility(View.GONE);
                btnEmotion.setVisibility(View.GONE);
                btnSocial.setVisibility(View.GONE);
            }
        });
        new Handler().postDelayed(() -> {
            onCollapseEnd();
        }, set.getDuration());
        set.start();
        expanded = false;
    }

    private void onCollapseEnd() {
        btnMore.setEnabled(true);
    }

    @Override
    public void onVisibleToUser(boolean isVisibleToUser) {
        super.onVisibleToUser(isVisibleToUser);
        if (isVisibleToUser) {
            // Touch is re-enabled only if the cloud is already shown, so a cloud still waiting for
            // its entry animation stays as it is; the hint is requested again on every show.
            if (tagCloudView.getVisibility() == View.VISIBLE)
                tagCloudView.setOnTouch(false);

            mPresenter.loadShowHint();

            //可见时添加延时任务
            getRootView().postDelayed(resetTouchTask, 10 * 1000);
        } else {
            tagCloudView.setOnTouch(true);
            //不可见时 删除延时任务
            getRootView().removeCallbacks(resetTouchTask);
        }

    }

    @Override
    public void loadData() {
        // The cloud gets its adapter here, before any users arrive. The social purposes are
        // requested first because onSocialPurposeLoaded issues the first user-list request.
        RongTokenManager.getInstance().connectIm();

        tagCloudView.setAdapter(adapter);
        mPresenter.loadUserSocialPurpose();
        mPresenter.loadSocialPurposeTypes();
        mPresenter.loadUserDeclaration(InfoUtils.getUserCode());
        mPresenter.loadEntranceInfo();
        mPresenter.loadMoodState();
        mPresenter.loadDict();

    }

    public void setEmotion(int emotionType) {

        this.emotionType = emotionType;
        // Gender "1" picks the boy icon set, and any other value picks the girl set. Codes 0, 2
        // and anything outside 0 to 4 share the emotion_2 icon; for example a code of 7 shows
        // emotion_2.
        if (InfoUtils.getUserGender().equals("1")) {

            switch (emotionType) {
                case 0:
                    btnEmotion.setImageResource(R.drawable.icon_boy_emotion_2);
                    break;
                case 1:
                    btnEmotion.setImageResource(R.drawable.icon_boy_emotion_1);
                    break;
                case 2:
                    btnEmotion.setImageResource(R.drawable.icon_boy_emotion_2);
                    break;
                case 3:
                    btnEmotion.setImageResource(R.drawable.icon_boy_emotion_3);
                    break;
                case 4:
                    btnEmotion.setImageResource(R.drawable.icon_boy_emotion_4);
                    break;
                default:
                    btnEmotion.setImageResource(R.drawable.icon_boy_emotion_2);
                    break;
            }
        } else {

            switch (emotionType) {
                case 0:
                    btnEmotion.setImageResource(R.drawable.icon_girl_emotion_2);
                    break;
                case 1:
                    btnEmotion.setImageResource(R.drawable.icon_girl_emotion_1);
                    break;
                case 2:
                    btnEmotion.setImageResource(R.drawable.icon_girl_emotion_2);
                    break;
                case 3:
                    btnEmotion.setImageResource(R.drawable.icon_girl_emotion_3);
                    break;
                case 4:
                    btnEmotion.setImageResource(R.drawable.icon_girl_emotion_4);
                    break;
                default:
                    btnEmotion.setImageResource(R.drawable.icon_girl_emotion_2);
                    break;
            }
        }
    }

    public void setEntrances(List<EntranceInfo> entrances) {
        // One row is inflated per entrance and appended to layoutAction, which is not cleared
        // first, so each call adds its rows after the ones already there.
        if (entrances != null && entrances.size() > 0) {
            int length = entrances.size();
            for (int i = 0; i < length; i++) {
                final EntranceInfo entrance = entrances.get(i);
                View view = mInflater.inflate(R.layout.layout_home_action, layoutAction, false);

                ImageView ivActionImg = view.findViewById(R.id.ivActionImg);
                TextView tvActionName = view.findViewById(R.id.tvActionName);
                TextView tvActionDesc = view.findViewById(R.id.tvActionDesc);
                TextView tv_sjx = view.findViewById(R.id.tv_sjx);

                if (!TextUtils.isEmpty(entrance.iconBackground)) {
                    // The color string is parsed with Color.parseColor and applied at alpha 77 of
                    // 255 to the description bubble and to the triangle, while the description
                    // text gets the color at full opacity. The triangle cast chain requires a
                    // LayerDrawable whose first layer is a RotateDrawable that wraps a
                    // GradientDrawable.
                    GradientDrawable d = ((GradientDrawable) tvActionDesc.getBackground());
                    d.setAlpha(77);
                    d.setColor(Color.parseColor(entrance.iconBackground));
                    d = ((GradientDrawable) ((RotateDrawable) ((LayerDrawable) tv_sjx.getBackground()).getDrawable(0)).getDrawable());
                    d.setAlpha(77);
                    d.setColor(Color.parseColor(entrance.iconBackground));
                    tvActionDesc.setTextColor(Color.parseColor(entrance.iconBackground));
                }
                GlideUtils.loadImage(ivActionImg, entrance.icon, entrance.getDefaultImg());
                tvActionName.setText(entrance.name);
                // The description bubble and its triangle are shown only when the entrance has
                // guide text.
                if (!TextUtils.isEmpty(entrance.guide)) {
                    tvActionDesc.setVisibility(View.VISIBLE);
                    tvActionDesc.setText(entrance.guide);
                    tv_sjx.setVisibility(View.VISIBLE);
                }

                layoutAction.addView(view);
                // A click listener is attached only when url is non-empty. Codes "1" to "5" map to
                // a fixed route, and any other code leaves loadUrl empty, so the click only
                // collapses the menu. The menu is collapsed even when the fast-click guard then
                // drops the click.
                if (!TextUtils.isEmpty(entrance.url)) {
                    view.setOnClickListener(v -> {
                        if (expanded)
                            collapseActions();
                        if (ClickUtils.isFastClick()) {
                            return;
                        }
                        String loadUrl = "";
                        if ("2".equals(entrance.url)) {
                            loadUrl = "get://com.quatatec.getting/chat/GetMainActivity";
                            StatisticsUtils.reportClick(NormalStatisticsEvent.time_limit_chat_click);
                        } else if ("1".equals(entrance.url)) {
                            loadUrl = "get://com.quatatec.getting/voice/VoiceMainActivity";
                            StatisticsUtils.reportClick(NormalStatisticsEvent.relay_sing_click);
                            // The first tap on code "1" opens VoicePublishActivity and clears the
                            // stored flag, so later taps follow the route instead.
                            if (SPUtils.getBoolean(mActivity, "USER_IS_FIRST_IN_VOICE_MAIN", true)) {
                                Intent intent = new Intent(mActivity, VoicePublishActivity.class);
                                startActivity(intent);
                                SPUtils.setBoolean(mActivity, "USER_IS_FIRST_IN_VOICE_MAIN", false);
                                return;
                            }
                        } else if ("5".equals(entrance.url)) {
                            loadUrl = EntranceInfo.TASK_URL;
                            // Code "5" needs a network connection: offline it shows a toast and
                            // returns before navigating.
                            if (NetworkUtils.isConnected()) {
                                StatisticsUtils.reportClick(NormalStatisticsEvent.task_click);
                            } else {
                                ToastUtils.show(getString(R.string.no_network));
                                return;
                            }
                        } else if ("3".equals(entrance.url)) {
                            loadUrl = "get://com.quatatec.getting/trends/TrendsTestActivity";
                            StatisticsUtils.reportClick(NormalStatisticsEvent.test_click);
                        } else if ("4".equals(entrance.url)) {
                            loadUrl = "get://com.quatatec.getting/wish/activity/WishListActivity";
                            StatisticsUtils.reportClick(NormalStatisticsEvent.wish_click);
                        }
                        // Any exception thrown while building or following the route is swallowed,
                        // so a failed navigation leaves the screen unchanged.
                        try {
                            if (!TextUtils.isEmpty(loadUrl)) {
                                ARouter.getInstance().build(Uri.parse(loadUrl)).navigation();
                            }
                        } catch (Exception e) {
                        }
                    });
                }
            }
        }
    }

    private void refreshTags() {
        // Ignored while a flight is running. Otherwise it requests a fresh user list, hides the
        // cloud and flies the current tags back to the start point. The exit flight does not show
        // the cloud again; that happens only after a later entry animation from the tag-init
        // listener or showTagCloud.
        if (!animating) {
            mPresenter.loadUserList(purposeIds);
            tagCloudView.setVisibility(View.INVISIBLE);
            tagCloudView.setOnTouch(true);
            animateTags(tagCloudView.getTagList(), false);
        }
    }

    /**
     * des: 播放星球入场动画，没有数据时给出提示。
     **/
    public void showTagCloud() {
        if (!animating) {
            pendingRefresh = false;
            animateTags(tagCloudView.getTagList(), true);
        } else {
            pendingRefresh = true;
        }

        // Even with an empty tag list, animateTags still blocks for 1000 ms and then shows the
        // cloud; the toast tells the user there is no data.
        if (tagCloudView.getTagList().size() <= 0) {
            ToastUtils.show("暂时没有数据哦~");
        }
    }


    public void updateUsers(List<UserInfo> users) {
        // A non-empty list goes to the adapter. A null or empty list replays the entry animation
        // of the tags already present through showTagCloud.
        if (users != null && users.size() > 0) {
            adapter.setUsers(users);
        } else {
            showTagCloud();
        }
    }

    public void onEmotionIdReceived(Integer moodState){
        moodState.intValue();
    }

    /**
     * 刷新首页申报信息
     *
     * @param declaration
     */
    public void setDeclaration(UserDeclarationBean declaration) {
        // Stored only; it is read when the expand button is pressed.
        this.declaration = declaration;
    }

    @Override
    public void onUserSelected(UserInfo userInfo) {
        // While the user dialog is open the cloud is set to the covered state and the idle task is
        // cancelled; the dismiss listener reverses both. The dialog is kept in a field so onStop
        // can forward to it.
        if (expanded) {
            collapseActions();
        }
        tagCloudView.setOnTouch(true);
        getRootView().removeCallbacks(resetTouchTask);
        userInfoDialog = new ExpandColumnDialog(getActivity(), userInfo);
        userInfoDialog.setDismissListener(new ExpandColumnDialog.ExpandDismissListener() {
            @Override
            public void onExpandDismiss(DialogInterface dialog) {

                //弹窗关闭之后 添加延时任务
                tagCloudView.setOnTouch(false);
                getRootView().postDelayed(resetTouchTask, 10 * 1000);
            }
        });
        userInfoDialog.show();
    }

    /**
     * 星球云星球的坠落动画
     *
     * @param isEnter true:星球从底部飞入CloudView相应位置， false，与之相反
     */
    private void animateTags(List<PlanetTag> tags, final boolean isEnter) {
        // Each tag gets a plain dot View with the tag's alpha and the adapter's mood background;
        // the dots are added to layTagAnim and animated there.
        animating = true;
        for (int i = 0; i < tags.size(); i++) {
            final View imgTag = new View(mActivity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(tagSize, tagSize);
            final PlanetTag planetTag = tags.get(i);
            final View tagView = planetTag.getView();
            imgTag.setAlpha(planetTag.getAlpha());
            UserInfo userInfo = (UserInfo) planetTag.getData();
            adapter.setMoodBackground(imgTag, userInfo);
            layTagAnim.addView(imgTag, params);

            float targetX, targetY;//星球在tagCloudView中的位置
            View exitView = tagView.findViewById(R.id.planetView);
            // The target adds the planetView's offset inside the tag view, the tag view's offset
            // inside the cloud, and the cloud's offset inside its parent.
            targetX = tagView.getX() + exitView.getX() + tagCloudView.getX();
            targetY = tagView.getY() + exitView.getY() + tagCloudView.getY();

            // The start point, and the end point on exit, is 60% across the start image's width
            // and 20 pixels above the bottom of layTagAnim.
            float controlX = imgStartPoint.getWidth() * 0.6F;
            float controlY = layTagAnim.getHeight() - 20;
            final Path path = new Path();
            // On entry, a quadratic curve goes up to 20dp above the target, then the path drops to
            // 20dp below it and returns to it, giving a small bounce. On exit, a single curve goes
            // from the target back to the start point.
            if (isEnter) {
                path.moveTo(controlX, controlY);
                path.quadTo(controlX, targetY, targetX, targetY - DensityUtils.dp2px(20.0F));
                path.lineTo(targetX, targetY + DensityUtils.dp2px(20.0F));
                path.lineTo(targetX, targetY);
            } else {
                path.moveTo(targetX, targetY);
                path.quadTo(controlX, targetY - DensityUtils.dp2px(20.0F), controlX, controlY);
            }


            // The animator runs over the path's length in pixels, and getPosTan turns each
            // distance into an x, y point; setX and setY place the dot's top-left corner on that
            // point.
            final PathMeasure measure = new PathMeasure(path, false);
            ValueAnimator objectAnimator = ValueAnimator.ofFloat(0, measure.getLength());
            objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float mCurrentPosition = (float) animation.getAnimatedValue();

                    float[] mCurrentPos = new float[2];
                    measure.getPosTan(mCurrentPosition, mCurrentPos, null);
                    imgTag.setX(mCurrentPos[0]);
                    imgTag.setY(mCurrentPos[1]);
                }
            });
            //缩放
            float fromScale;
            float toScale;
            if (isEnter) {
                // Entry grows the dot from 0.5 to the tag view's current scaleX, and exit shrinks
                // it from that scale to 0.5; both axes use scaleX.
                toScale = tagView.getScaleX();
                fromScale = 0.5f;
            } else {
                fromScale = tagView.getScaleX();
                toScale = 0.5f;
            }

            ObjectAnimator mAnimScaleY = ObjectAnimator.ofFloat(imgTag, "scaleY", fromScale, toScale);
            ObjectAnimator mAnimScaleX = ObjectAnimator.ofFloat(imgTag, "scaleX", fromScale, toScale);
            //同时播放动画
            AnimatorSet set = new AnimatorSet();
            set.setDuration(1000);
            set.setInterpolator(new DecelerateInterpolator());
            set.playTogether(objectAnimator, mAnimScaleY, mAnimScaleX);
            set.start();
        }

        // One end task per call, posted for the same 1000 ms as the sets, instead of listening for
        // animator ends. It clears the dots, shows the cloud after an entry and plays any queued
        // entry. An exit leaves the cloud hidden.
        layTagAnim.postDelayed(new Runnable() {
            @Override
            public void run() {
                animating = false;
                if (isEnter) {
                    tagCloudView.setVisibility(View.VISIBLE);
                    tagCloudView.setOnTouch(false);
                }
                layTagAnim.removeAllViews();

                if (pendingRefresh) {
                    pendingRefresh = false;
                    animateTags(tagCloudView.getTagList(), true);
                }
            }
        }, 1000);

    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        // Code 2001 refreshes the tags, 3002 reloads the declaration and 50016 reloads the
        // purposes. Code 50015 carries a new purposeIds string, reloads the purposes and refreshes
        // the tags. onSocialPurposeLoaded then replaces purposeIds again when the loaded
        // home-switch list is non-empty.
        if (2001 == event.getCode()) {
            String userCode = (String) event.getData();
            refreshTags();
        } else if (event.getCode() == 3002) {
            mPresenter.loadUserDeclaration(InfoUtils.getUserCode());
        } else if (event.getCode() == 50015) {
            purposeIds = (String) event.getData();
            mPresenter.loadUserSocialPurpose();
            refreshTags();
        } else if (event.getCode() == 50016) {
            mPresenter.loadUserSocialPurpose();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Forwards the stop to the last user dialog, if one was ever shown.
        if (userInfoDialog != null) {
            userInfoDialog.onStop();
        }

    }

    public void setFilters(List<FilterBean> filters) {
        // Marks the filters loaded even when the list is null. The "全部" entry with id "0" is
        // inserted at index 0 of the list passed in, which changes the caller's list; the filter
        // button depends on that entry being first.
        filterLoaded = true;
        filterList = filters;
        FilterBean filterBean = new FilterBean();
        filterBean.setName("全部");
        filterBean.setId("0");
        if (filterList != null)
            filterList.add(0, filterBean);
    }

    public void markFiltersLoaded() {
        // Marks the filters loaded without a list, so both filter buttons still do nothing because
        // filterList stays null.
        filterLoaded = true;
    }

    //获取用户社交目的后，首次拉取头像列表
    public void onSocialPurposeLoaded(SocailPurposeBean data) {
        // A null bean skips the updates but still reaches the one-time user-list request below.
        if (data != null) {

            //用户社交目的社交目的按钮数据
            if (data.getSocialPurpose() != null) {
                socialPurposes = data.getSocialPurpose();
            }

            //首页筛选社交目的ids
            if (data.getHomeSwitchSocialPurpose() != null) {
                homeSwitchPurposes = data.getHomeSwitchSocialPurpose();
                // Each id is written followed by a comma and the final comma is cut off; for
                // example [3, 7] gives "3,7," and then "3,7". An empty list leaves the previous
                // purposeIds in place.
                if (homeSwitchPurposes != null && homeSwitchPurposes.size() > 0) {
                    StringBuilder idStr = new StringBuilder();
                    for (int i = 0; i < homeSwitchPurposes.size(); i++) {
                        idStr.append(String.valueOf(homeSwitchPurposes.get(i)) + ",");
                    }
                    if (idStr.length() != 0) {
                        purposeIds = idStr.substring(0, idStr.length() - 1);
                    }
                }
            }
        }
        if (purposeRequested) {
            return;
        }
        this.purposeRequested = true;
        mPresenter.loadUserList(purposeIds);
    }

    /**
     * 外部通知首页开始拉取头像列表
     */
    public void requestPurposes(){
        // Shares purposeRequested with onSocialPurposeLoaded, so only the first of the two to run
        // sends the request, using whatever purposeIds holds at that moment.
        if (purposeRequested) {
            return;
        }
        this.purposeRequested = true;
        mPresenter.loadUserList(purposeIds);
    }

    /**
     * 外部通知收起底部控件
     */
    public void collapseIfExpanded(){
        if(expanded){
            collapseActions();
        }
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home;
    }
}
