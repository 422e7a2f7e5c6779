/*
 * Shows a queue of entry welcome lines that slide in from the left, hold, then slide out, one at a
 * time. setContent counts entries without a uid as anonymous and sends the rest through
 * addToQueue, which removes duplicates. A repeating 10-second tick (handler message 1) started by
 * restartTicker turns the anonymous count into one combined entry. showNext draws the queue head
 * in a noble or normal style and calls slideIn. slideIn's end schedules message 2, which runs
 * slideOut, and slideOut's end clears isShowing, removes the head and shows the next entry.
 * clearWelcome resets the queue, the count and both handler messages.
 */
package com.quatatec.get.live.liveim.messageview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.quatatec.get.live.liveim.messagebean.MessageUserBean;
import com.quatatec.get.live.liveim.messagebean.MessageWelcomeBean;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.DensityUtils;
import app.chat.DrawableUtils;
import app.chat.LevelIconHelper;
import app.chat.NobleResources;
import app.chat.UserSession;
import app.chat.LoginSession;

public class MessageWelcomeView extends RelativeLayout {

    private Context context;
    private View rootView;
    private TextView contentText;
    private TextView levelText;

    private LinearLayout normalLayout;

    FrameLayout nobleLayout;
    private ImageView nobleIcon;
    private TextView nobleContentText;

    /**
     * True from showNext until the slide-out of that entry ends. While true, showNext does
     * nothing.
     */
    private boolean isShowing;

    /**
     * Kept so clearWelcome can cancel a slide-in that is still running.
     */
    private ObjectAnimator slideInAnimator;

    /**
     * 欢迎语队列
     */
    private List<MessageWelcomeBean> welcomeQueue;

    /**
     * 需要展示的匿名用户数
     */
    private int pendingAnonymousCount;


    /**
     * Message 1 is the anonymous tick. Message 2 starts a 300 ms slide-out of the current line.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // For example, three anonymous arrivals since the last tick become a single line
                // "3个匿名用户来了", and the count resets to 0.
                if (pendingAnonymousCount > 0) {
                    MessageWelcomeBean messageWelcomeBean = new MessageWelcomeBean();
                    messageWelcomeBean.setSendUser(new MessageUserBean("", "",
                            pendingAnonymousCount + "个匿名用户来了", "",
                            0, 0, 0, 0));
                    // Added straight to the queue, skipping addToQueue's duplicate check and its
                    // own-user placement.
                    welcomeQueue.add(messageWelcomeBean);
                    pendingAnonymousCount = 0;
                    showNext();
                }
                // The tick reschedules itself whether or not anything was shown. It keeps running
                // until clearWelcome or restartTicker removes it.
                handler.sendEmptyMessageDelayed(1, 10 * 1000L);
            } else if (msg.what == 2) {
                slideOut(300);
            }
        }
    };

    public MessageWelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        rootView = LayoutInflater.from(getContext()).inflate(R.layout.msg_item_chat_room_welcome, this);

        normalLayout = (LinearLayout) rootView.findViewById(R.id.normalStyle);
        contentText = (TextView) rootView.findViewById(R.id.tv_content);
        levelText = (TextView) rootView.findViewById(R.id.tv_level);

        nobleLayout = (FrameLayout) rootView.findViewById(R.id.nobilityStyle);
        nobleIcon = (ImageView) rootView.findViewById(R.id.ivNobilityIcon);
        nobleContentText = (TextView) rootView.findViewById(R.id.tvNobilityContent);

        // Resting offset of 12 dp. slideIn ends here and slideOut starts here.
        startX = DensityUtils.dp2px(this.context, 12.0F);
        welcomeQueue = new ArrayList<>();
    }

    /**
     * 清除欢迎层
     */
    public void clearWelcome() {
        if (getAnimation() != null) {
            getAnimation().cancel();
        }
        if (slideInAnimator != null) {
            slideInAnimator.cancel();
        }

        setVisibility(GONE);
        // The count is reset so anonymous arrivals from before the clear are never announced.
        pendingAnonymousCount = 0;
        welcomeQueue.clear();

        //欢迎语滑出屏幕
        slideOut(0);

        // Stops the anonymous tick. restartTicker must be called to resume it.
        handler.removeMessages(1);
        handler.removeMessages(2);

    }

    /**
     * 重启欢迎语定时器
     */
    public void restartTicker() {
        // Existing ticks are removed first, so repeated calls leave only one 10-second chain
        // running.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 10 * 1000L);
    }

    /**
     * 设置欢迎语内容
     */
    public void setContent(MessageWelcomeBean info) {
        // Entries with no sender or an empty uid only raise the anonymous count. The next tick
        // shows them together.
        if (info.getSendUser() == null || TextUtils.isEmpty(info.getSendUser().getUid())) {
            //设置匿名用户数
            pendingAnonymousCount++;
            return;
        }

        addToQueue(info);
        showNext();
    }

    /**
     * 添加欢迎语至欢迎语队列
     */
    private void addToQueue(MessageWelcomeBean info) {
        boolean isAdd = true;

        //判断队列中是否已经有相同用户的欢迎语，如果有，则不加入队列
        for (MessageWelcomeBean bean : welcomeQueue) {
            if (info.getSendUser().getUid().equals(bean.getSendUser().getUid())) {
                isAdd = false;
            } else if (info.getSendUser().getName().equals(bean.getSendUser().getName())) {
                isAdd = false;
            }
        }

        if (isAdd) {
            //检查是否是当前用户
            if (info.getSendUser().getUid().equals(LoginSession.getUid())) {
                //如果队列中有数据，则把自己的用户放在下一个
                if (welcomeQueue.size() > 0) {
                    // Index 0 is already on screen, so the logged-in user's own line goes next.
                    // For example, [A, B] becomes [A, me, B].
                    welcomeQueue.add(1, info);
                } else {
                    welcomeQueue.add(0, info);
                }
            } else {
                welcomeQueue.add(info);
            }
        }
    }

    private synchronized void showNext() {
        if (welcomeQueue.size() <= 0 || isShowing) {
            return;
        }

        // 设置欢迎语
        isShowing = true;
        MessageWelcomeBean msg = welcomeQueue.get(0);
        MessageUserBean sendUser = msg.getSendUser();
        // Noble users get the framed style. The name is colored by level, a white suffix follows,
        // the background is a level gradient and the icon is level-specific.
        if (sendUser.getNobleLevel() > 0) {
            //特权用户
            String userName = sendUser.getName();
            SpanUtils spanUtils = new SpanUtils().append(userName).setForegroundColor(Color.parseColor(NobleResources.getLevelColor(sendUser.getNobleLevel())));
            if (!TextUtils.isEmpty(sendUser.getUid())) {
                // A continuous day count above 1 shows "连续来了N天", e.g. 4 gives name + "连续来了4天".
                // Otherwise the suffix is "来了".
                if (msg.getContinuousDay() > 1) {
                    spanUtils.append("连续来了" + msg.getContinuousDay() + "天").setForegroundColor(getContext().getResources().getColor(com.common.im.R.color.white));
                } else {
                    spanUtils.append("来了").setForegroundColor(getContext().getResources().getColor(com.common.im.R.color.white));
                }
            }
            nobleContentText.setText(spanUtils.create());
            String[] color = NobleResources.getGradientColors(sendUser.getNobleLevel());
            int radius = DensityUtils.dp2px(context, 20.0F);
            // The first two colors from the level's array become the gradient ends, with 20 dp
            // corner radius.
            nobleContentText.setBackground(DrawableUtils.createGradientDrawableWithRadius(radius, color[0], color[1]));
            nobleIcon.setImageResource(NobleResources.getWelcomeIcon(sendUser.getNobleLevel()));
            normalLayout.setVisibility(GONE);
            nobleLayout.setVisibility(VISIBLE);
        } else {
            normalLayout.setVisibility(VISIBLE);
            nobleLayout.setVisibility(GONE);
            //普通用户
            String userName = sendUser.getName();
            levelText.setVisibility(GONE);
            if (!TextUtils.isEmpty(sendUser.getUid())) {
                try {
                    // The badge shows only when grade is strictly above the threshold, e.g.
                    // threshold 10 hides grade 10 and shows grade 11. A threshold string that
                    // fails to parse lands in the catch and keeps the badge hidden.
                    int gradeThreshold = Integer.parseInt(UserSession.levelThreshold);
                    if (sendUser.getGrade() > gradeThreshold) {
                        levelText.setVisibility(VISIBLE);
                        levelText.setText("" + sendUser.getGrade());
                        levelText.setBackground(LevelIconHelper.getLevelIcon(sendUser.getGrade()));
                    }
                } catch (Exception e) {
                    levelText.setVisibility(GONE);
                }
                if (msg.getContinuousDay() > 1) {
                    userName = userName + "连续来了" + msg.getContinuousDay() + "天";
                } else {
                    userName = userName + "来了";
                }
            }
            // An empty uid leaves the name without any arrival suffix, so only the name text is
            // shown.
            contentText.setText(userName);
        }
        //欢迎语滑入屏幕
        slideIn();

    }


    int startX;

    public void slideIn() {
        setVisibility(VISIBLE);
        // Slides from fully off-screen at the left to the 12 dp resting offset over 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", -getWidth(), startX);
        slideInAnimator = animator;
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(500);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The hold before slide-out is 3000 ms when the viewer's own identity is 5,
                // otherwise 2000 ms.
                if (UserSession.getCurrentUser() != null && UserSession.getCurrentUser().getIdentity() == 5) {
                    handler.sendEmptyMessageDelayed(2, 3000);
                } else {
                    handler.sendEmptyMessageDelayed(2, 2000);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
    }

    /**
     * 欢迎语滑出屏幕
     */
    private void slideOut(final int time) {
        // Always starts from the resting offset, whatever the view's current translation is.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", startX, -getWidth());
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(time);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(INVISIBLE);
                isShowing = false;
                // The head is removed only when the queue is non-empty, so a slide-out after
                // clearWelcome just hides the view and frees isShowing.
                if (welcomeQueue.size() > 0) {
                    welcomeQueue.remove(0);
                    showNext();
                }
            }
        });
    }
}
