/*
 * Shows a gift banner that slides in from the left with sender and receiver names, an avatar, a
 * looping SVGA gift animation and a popping count. For messages of type nobleType it shows a
 * noble-opening card with a frame-by-frame background instead. The caller binds a message with
 * showBanner and then calls playEnterAnimation. When the slide-in ends, the normal path runs
 * playBannerNow and the noble path starts NobleFrameHandler. The exit comes from keepRunnable
 * after the keep time, or from playNextRunnable once combo mode is set through setIsLianji.
 * onExitEnd slides the banner out and notifies OnPlayNextListener, and cancelAnimations stops
 * every timer and animator.
 */
package com.quatatec.get.live.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGAImageView;
import com.quatatec.commonbase.base.BaseActivity;
import com.quatatec.get.chatroom.utils.ChatRoomCommonUtils;
import com.quatatec.get.live.liveim.messagebean.MessageGiftBannerBean;
import com.quatatec.get.utils.NumberUtils;
import com.quatatec.getting.R;

import java.lang.ref.WeakReference;

import app.chat.CategoryConfig;
import app.chat.ImageLoader;
import app.chat.SvgaGiftLoader;
import app.chat.ViewAnimations;

public class GiftHfLayout extends RelativeLayout {

    @BindView(R.id.animation_num)
    NumView animation_num;
    @BindView(R.id.animation_x)
    ImageView animation_x;

    @BindView(R.id.animation_group)
    NumView animation_group;

    @BindView(R.id.person_rl_root)
    RelativeLayout personRlRoot;
    @BindView(R.id.gift_userheader_iv)
    CircleImageView gift_userheader_iv;
    @BindView(R.id.iv_nanim)
    ImageView iv_nanim;
    @BindView(R.id.gift_usernickname_tv)
    TextView gift_usernickname_tv;
    @BindView(R.id.gift_usersign_tv)
    TextView gift_usersign_tv;
    @BindView(R.id.animation_person_rl)
    RelativeLayout anim_rl;
    @BindView(R.id.svgview)
    SVGAImageView svgview;
    @BindView(R.id.linear_name)
    LinearLayout linearName;
    @BindView(R.id.clNobleRoot)
    ConstraintLayout clNobleRoot;
    @BindView(R.id.ivNobilityBg)
    ImageView ivNobilityBg;
    @BindView(R.id.ivNobleUserHead)
    CircleImageView ivNobleUserHead;
    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.tvNobleName)
    TextView tvNobleName;

    /**
     * A new animator is created by each playEnterAnimation. playBanner reads it, so
     * playEnterAnimation must have run first.
     */
    public ObjectAnimator translateInAnimator;
    ObjectAnimator translateOutAnimator;
    AnimatorSet animatorSet;

    MessageGiftBannerBean bannerMessage;

    private LayoutInflater inflater;

    OnPlayNextListener onPlayNextListener;

    /**
     * Duration in ms of both the slide-in and the slide-out.
     */
    long animDuration = 400;
    /**
     * Display time in ms after the count pops. It is set by showBanner for non-noble banners and
     * capped there at 10000.
     */
    long keepTime = 1000;
    /**
     * Combo flag. While it is true the keep timer is not armed, and the exit waits for
     * playNextRunnable instead.
     */
    public boolean isLianji = false;
    public boolean isKeepAlive = true;
    public int currentIndex = 0;
    public int currentStep = 0;
    /**
     * Last count parsed by playBannerNow, returned by getCurrentBannerCount.
     */
    public int bannerCount = 0;
    public String pendingText = "";
    public boolean bannerFlag = false;

    private SvgaGiftLoader svgPlayer;
    private NobleFrameHandler nobleHandler;

    /**
     * Message type that selects the noble card layout instead of the gift layout.
     */
    private int nobleType = 402;
    OnLianjiListener onLianjiListener;

    /**
     * Both handlers are created on the thread that constructs the view, so their runnables run on
     * that thread's looper.
     */
    Handler delayHandler = new Handler();
    /**
     * Fires the exit unconditionally. Only setIsLianji(true) arms it.
     */
    Runnable playNextRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("asdfg", "结束动画3");
            onExitEnd();
        }
    };

    Handler keepHandler = new Handler();
    Runnable keepRunnable = new Runnable() {
        @Override
        public void run() {
            // The flags are checked again when the timer fires, because setIsLianji or a later
            // playBannerNow may have changed them during the delay.
            if (isKeepAlive && !isLianji) {
                Log.e("asdfg", "结束动画2");
                onExitEnd();
            }
        }
    };

    /**
     * Requires bannerMessage, so showBanner must have run first. Each call with true restarts the
     * exit delay, and false cancels it.
     */
    public void setIsLianji(boolean b) {
        this.isLianji = b;
        if (this.isLianji) {
            // CategoryConfig.requestTimeout is a shared static and is filled only while it is 0,
            // so the first value sticks for later banners. If both it and bannerKeepTime are 0,
            // the exit is posted after 3000 ms.
            if (CategoryConfig.requestTimeout == 0) {
                CategoryConfig.requestTimeout = bannerMessage.bannerKeepTime;
            }
            if (CategoryConfig.requestTimeout == 0) {
                CategoryConfig.requestTimeout = 3000;
            }
            // Removing the pending runnable first keeps repeated calls from stacking several
            // exits.
            delayHandler.removeCallbacks(playNextRunnable);
            delayHandler.postDelayed(playNextRunnable, CategoryConfig.requestTimeout);
            Log.e("keepBannerTime", CategoryConfig.requestTimeout + "");
        } else {
            delayHandler.removeCallbacks(playNextRunnable);
        }
    }

    public int getCurrentBannerCount() {
        return bannerCount;
    }

    public void setOnPlayNextListener(OnPlayNextListener onPlayNextListener) {
        this.onPlayNextListener = onPlayNextListener;
    }

    public void setOnLianjiListener(OnLianjiListener onLianjiListener) {
        this.onLianjiListener = onLianjiListener;
    }

    public GiftHfLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        initViews();
    }

    private void initViews() {
        // Inflating with attachToRoot true adds the layout's children under this RelativeLayout.
        // ButterKnife then fills every @BindView field, so they are usable once the constructor
        // returns.
        View view = inflater.inflate(R.layout.gift_animation_hf, this, true);
        // 属性注入
        ButterKnife.bind(this, view);
    }

    /**
     * Binds the message data without animating. If the host Activity is destroyed it returns
     * early; the noble branch has already stored bannerMessage by then, but the normal branch has
     * not. Noble banners ignore the keepTime argument.
     */
    public void showBanner(MessageGiftBannerBean messageGiftBannerBean, long keepTime) {
        if (messageGiftBannerBean.type == nobleType) {
            personRlRoot.setVisibility(View.GONE);
            clNobleRoot.setVisibility(View.VISIBLE);
            bannerMessage = messageGiftBannerBean;
            int keepSeconds = -1;
            if (keepTime < 10000) {
                keepSeconds = -1;
            } else if (keepTime == 10000) {
                keepSeconds = 0;
            } else {
                keepSeconds = 1;
            }
            // View content is filled only when the context is an Activity.
            if (getContext() != null && getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                if (activity != null && activity.isDestroyed()) {
                    return;
                }
                ivNobilityBg.setImageResource(ChatRoomCommonUtils.getNobleBannerBg(messageGiftBannerBean.nobleLevel));
                ImageLoader.load(messageGiftBannerBean.sendUserHead, ivNobleUserHead, R.mipmap.ic_man);
                tvNickname.setText(messageGiftBannerBean.sendUserNickName);
                tvNobleName.setText("开通  " + messageGiftBannerBean.nobleName);
                // Level 5 gets its own colour set. Every other level uses the level-6 colours.
                if (messageGiftBannerBean.nobleLevel == 5) {
                    tvNickname.setTextColor(getResources().getColor(R.color.noble_text_5_nick_name));
                    tvNobleName.setTextColor(getResources().getColor(R.color.noble_text_5_nick_name_hint));
                    ivNobleUserHead.setBorderColor(getResources().getColor(R.color.noble_text_5_nick_name));
                } else {
                    tvNickname.setTextColor(getResources().getColor(R.color.noble_text_6_nick_name));
                    tvNobleName.setTextColor(getResources().getColor(R.color.noble_text_6_nick_name_hint));
                    ivNobleUserHead.setBorderColor(getResources().getColor(R.color.noble_text_6_nick_name));
                }
                // The tag records the banner URL so playBannerNow can tell whether the background
                // must be reloaded.
                anim_rl.setTag(messageGiftBannerBean.bannerUrl);
            }
        } else {
            personRlRoot.setVisibility(VISIBLE);
            clNobleRoot.setVisibility(GONE);
            // For example, a keepTime of 15000 becomes 10000, while 4000 is kept as is.
            if (keepTime > 10000) {
                keepTime = 10000;
            }
            if (getContext() != null && getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                if (activity != null && activity.isDestroyed()) {
                    return;
                }
                ViewAnimations.loadBackground(getContext(), messageGiftBannerBean.bannerUrl, anim_rl);
                anim_rl.setTag(messageGiftBannerBean.bannerUrl);
                bannerMessage = messageGiftBannerBean;
                if (gift_userheader_iv.getContext() != null) {
                    ImageLoader.load(messageGiftBannerBean.sendUserHead, gift_userheader_iv, R.mipmap.ic_man);
                }
                gift_usernickname_tv.setText(messageGiftBannerBean.sendUserNickName);
                gift_usersign_tv.setText(messageGiftBannerBean.receiveUserNickName);
                // A receiver name equal to this fixed text is drawn in the highlight colour; any
                // other name is drawn in white.
                if (TextUtils.equals(messageGiftBannerBean.receiveUserNickName, "全麦")) {
                    gift_usersign_tv.setTextColor(getResources().getColor(R.color.color_FFE883));
                } else {
                    gift_usersign_tv.setTextColor(getResources().getColor(com.common.im.R.color.white));
                }
                // One loader is created and then reused through setSvgaView for later banners.
                if (svgPlayer == null) {
                    this.svgPlayer = new SvgaGiftLoader(getContext(), svgview);
                } else {
                    this.svgPlayer.setSvgaView(svgview);
                }
                // The animation is set to loop 999 times. onExitEnd stops the SVGA view and clears
                // it when the banner leaves.
                this.svgPlayer.setLoops(999);
                this.svgPlayer.loadGift(messageGiftBannerBean.giftIcon);
                this.keepTime = keepTime;
            }
        }
    }

    /**
     * Requires bannerMessage from showBanner. The two roots' visibility is set again from the
     * message type before sliding in.
     */
    public void playEnterAnimation(boolean isKeepAlive) {
        if (bannerMessage.type == nobleType) {
            personRlRoot.setVisibility(View.GONE);
            clNobleRoot.setVisibility(View.VISIBLE);
        } else {
            personRlRoot.setVisibility(View.VISIBLE);
            clNobleRoot.setVisibility(View.GONE);
        }
        Log.e("asdfg", "飞入动画");
        setVisibility(View.VISIBLE);
        // The banner starts one full width off to the left. A 600 px wide banner moves from -600
        // to 0 over animDuration.
        translateInAnimator = ObjectAnimator.ofFloat(this, "translationX", -getWidth(), 0);
        translateInAnimator.setInterpolator(new DecelerateInterpolator());
        translateInAnimator.setDuration(animDuration);
        translateInAnimator.start();

        // The listener is added after start but still receives the end callback, because the
        // animator finishes on a later frame.
        translateInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(View.VISIBLE);
                if (bannerMessage.type == nobleType) {
                    if (nobleHandler == null) {
                        nobleHandler = new NobleFrameHandler(ivNobilityBg);
                    }
                    // The message's what carries nobleLevel, which NobleFrameHandler uses to
                    // choose a frame set. The first frame appears after 32*20 = 640 ms.
                    nobleHandler.sendEmptyMessageDelayed(bannerMessage.nobleLevel, 32 * 20);
                    GiftHfLayout.this.isKeepAlive = isKeepAlive;
                    if (isKeepAlive && !isLianji) {
                        keepHandler.removeCallbacks(keepRunnable);
                        // Noble banners stay for bannerMessage.bannerKeepTime rather than
                        // keepTime.
                        keepHandler.postDelayed(keepRunnable, bannerMessage.bannerKeepTime);
                    } else {
                        keepHandler.removeCallbacks(keepRunnable);
                    }
                } else {
                    ViewAnimations.pulseScaleAlpha(svgview).start();
                    // Normal banners go on to the count pop, using the keepTime stored by
                    // showBanner.
                    playBannerNow(bannerMessage.bannerUrl, bannerMessage.giftNum + "", bannerMessage.bannerCount + "", keepTime, isKeepAlive);
                }
            }
        });
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // NobleFrameHandler reschedules itself without end, so hiding the view is what stops it.
        // cancelAnimations triggers this through setVisibility(INVISIBLE).
        if (visibility != VISIBLE) {
            if (nobleHandler != null) {
                nobleHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Level 1 selects the low animation, 2 the medium one, and any other value the high one.
     */
    public void setPlayNumAnim(int level) {
        int res;
        if (level == 1) {
            res = R.drawable.anim_hf_low;
        } else if (level == 2) {
            res = R.drawable.anim_hf_med;
        } else {
            res = R.drawable.anim_hf_high;
        }
        // Any exception, such as the resource not being an AnimationDrawable, is swallowed so a
        // failed effect does not interrupt the banner.
        try {
            AnimationDrawable drawable = (AnimationDrawable) getContext().getResources().getDrawable(res);
            drawable.setOneShot(true);
            iv_nanim.setImageDrawable(drawable);
            drawable.start();
        } catch (Exception e) {
        }
    }

    /**
     * If the slide-in is still running, the count pop is deferred to its end so the two do not
     * overlap.
     */
    public void playBanner(final String bannerUrl, final String num, final String bannerCount, final long keepTime, final boolean isKeepAlive) {
        if (translateInAnimator.isRunning()) {
            translateInAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    playBannerNow(bannerUrl, num + "", bannerCount + "", keepTime, isKeepAlive);
                }
            });
        } else {
            playBannerNow(bannerUrl, num + "", bannerCount + "", keepTime, isKeepAlive);
        }
    }

    public void playBannerNow(final String bannerUrl, final String num, final String bannerCount, final long keepTime, final boolean isKeepAlive) {
        animation_group.setVisibility(GONE);
        // The background is reloaded only when the tagged URL differs. A finishing or destroyed
        // BaseActivity aborts the whole method, leaving the counts untouched.
        if (anim_rl.getTag() != null && !TextUtils.equals(anim_rl.getTag().toString(), bannerUrl)) {
            if (getContext() != null) {
                try {
                    if (getContext() instanceof BaseActivity) {
                        BaseActivity activity = (BaseActivity) getContext();
                        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                            return;
                        }
                    }
                } catch (Exception e) {

                }
                ViewAnimations.loadBackground(getContext(), bannerUrl, anim_rl);
            }
        }
        anim_rl.setTag(bannerUrl);
        // A gift number of "1" shows no group count.
        if (TextUtils.equals(num, "1")) {
            animation_group.setVisibility(GONE);
        } else {
            animation_group.setNumber(num, 15);
            animation_group.setVisibility(VISIBLE);
        }
        animation_x.setVisibility(INVISIBLE);
        this.bannerCount = NumberUtils.getInteger(bannerCount);
        animation_num.setNumber(bannerCount, 27);
        animation_num.setVisibility(INVISIBLE);

        int bc = NumberUtils.getInteger(bannerCount);
        int pbl = 0;
        // For example, "9" gives level 1, "37" gives 2, and "50" or more gives 3.
        if (bc < 10) {
            pbl = 1;
        } else if (bc < 50 && bc >= 10) {
            pbl = 2;
        } else {
            pbl = 3;
        }
        setPlayNumAnim(pbl);
        // The x mark and the count pop in together, and the end listener below decides what
        // happens next.
        animatorSet = ViewAnimations.popInPair(animation_x, animation_num);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Without keep-alive this is a combo step. It restores the group count and reports
                // to OnLianjiListener, leaving the exit to another path.
                if (!isKeepAlive) {
                    if (TextUtils.equals(num, "1")) {
                        animation_group.setVisibility(GONE);
                    } else {
                        animation_group.setVisibility(VISIBLE);
                    }
                    if (onLianjiListener != null) {
                        onLianjiListener.onLianjiFinished();
                    }
                } else {
                    // With keep-alive, the exit is armed after keepTime unless combo mode is on.
                    GiftHfLayout.this.isKeepAlive = isKeepAlive;
                    if (isKeepAlive && !isLianji) {
                        keepHandler.removeCallbacks(keepRunnable);
                        keepHandler.postDelayed(keepRunnable, keepTime);
                    } else {
                        keepHandler.removeCallbacks(keepRunnable);
                    }
                }
            }
        });
    }

    public void onExitEnd() {
        if (bannerMessage.type != nobleType) {
            // The drawable's callback is cleared before the drawable is dropped, so the stopped
            // SVGA animation no longer draws into the view.
            if (svgview != null) {
                svgview.stopAnimation(true);
                Drawable drawable = svgview.getDrawable();
                if (drawable != null) {
                    drawable.setCallback(null);
                }
                svgview.setImageDrawable(null);
                svgview.setBackgroundDrawable(null);
            }
            if (svgview.isAnimating()) {
                svgview.stopAnimation(true);
            }
        }

        this.currentIndex = 0;
        this.currentStep = 0;
        // The combo listener is nulled so that a count pop finishing after the exit starts cannot
        // report to it.
        onLianjiListener = null;

        // This mirrors the slide-in, moving from 0 to one width off to the left.
        translateOutAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, -getWidth());
        translateOutAnimator.setInterpolator(new DecelerateInterpolator());
        translateOutAnimator.setDuration(animDuration);
        translateOutAnimator.start();

        translateOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The counters are reset to hidden for the next banner before OnPlayNextListener
                // is asked to show it.
                super.onAnimationEnd(animation);
                animation_group.setVisibility(GONE);
                animation_num.setVisibility(INVISIBLE);
                if (onPlayNextListener != null) {
                    onPlayNextListener.onExitEnd();
                }
            }
        });
    }

    public void cancelAnimations() {
        // The listeners are nulled before cancelling because Animator.cancel still calls
        // onAnimationEnd. This keeps a cancelled slide-out from starting the next banner.
        this.onPlayNextListener = null;
        onLianjiListener = null;
        keepHandler.removeCallbacks(keepRunnable);
        delayHandler.removeCallbacks(playNextRunnable);
        setVisibility(INVISIBLE);
        if (translateInAnimator != null) {
            translateInAnimator.cancel();
        }
        if (translateOutAnimator != null) {
            translateOutAnimator.cancel();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public interface OnPlayNextListener {
        void onExitEnd();
    }

    public interface OnLianjiListener {
        void onLianjiFinished();
    }

    // Steps through the noble opening frames, then rests on the last frame before repeating.
    class NobleFrameHandler extends Handler {
        /**
         * A weak reference keeps pending messages from holding the ImageView alive.
         */
        private WeakReference<ImageView> imageRef;
        public NobleFrameHandler(ImageView imageView) {
            imageRef = new WeakReference<>(imageView);
        }
        private int frameIndex = 0;
        @Override
        public void handleMessage(Message msg) {
            ImageView imageView = imageRef.get();

            // frameIndex steps from 1 to 23, and each frame is shown for 80 ms. Each frame's id is
            // computed by adding frameIndex to the first frame's id, so the frame drawables need
            // consecutive resource ids.
            if (frameIndex < 23) {
                frameIndex++;
                // A what of 5 steps through the img_noble6 frames and 6 through the img_noble5
                // frames. Other levels change no image but keep looping.
                if (msg.what == 5) {
                    imageView.setImageResource(R.drawable.img_noble6_open_001 + frameIndex);
                } else if (msg.what == 6) {
                    imageView.setImageResource(R.drawable.img_noble5_open_001 + frameIndex);
                }
                sendEmptyMessageDelayed(msg.what, 80);
            } else {
                // After 23 frames, about 1840 ms, the view rests on frame 008 for 640 ms. Then
                // frameIndex resets and the sequence restarts from frame 1.
                if (msg.what == 5) {
                    imageView.setImageResource(R.drawable.img_noble6_open_008);
                } else if (msg.what == 6) {
                    imageView.setImageResource(R.drawable.img_noble5_open_008);
                }
                frameIndex = 0;
                sendEmptyMessageDelayed(msg.what, 32 * 20);

            }
        }

    }

}
