/*
 * Shows noble-entry welcome banners one at a time from a queue. enqueueWelcome drops entries
 * without a sender uid, queues the rest, then calls showNext. showNext fills the banner from the
 * queue head, plays a level-specific SVGA and schedules handler message 2. Message 2 runs a 500 ms
 * slideOut, whose end callback hides the view, clears isAnimating, removes the head and calls
 * showNext again. So the head entry stays in the queue while it is on screen, and isAnimating is
 * the only gate between banners.
 */
package com.quatatec.get.live.liveim.messageview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.get.live.liveim.messagebean.MessageUserBean;
import com.quatatec.get.live.liveim.messagebean.MessageWelcomeBean;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.DensityUtils;
import app.chat.ImageLoader;
import app.chat.LiveSvgaLoader;
import app.chat.LoginSession;

public class MessageNobleWelcomeView extends RelativeLayout {
    private Context context;
    private View rootView;

    private RadiusImageView headImage;
    private TextView nameText;
    private LinearLayout userLayout;
    private TextView contentText;
    private SVGAImageView svgaView;

    private String roomName;
    private int durationMs;
    private LiveSvgaLoader svgaLoader;
    private boolean isAnimating;

    /**
     * Main-thread handler. Message 2 is posted by showNext after durationMs and starts the 500 ms
     * slide-out that ends the current banner.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                slideOut(500);
            }
        }
    };
    /**
     * Index 0 is the entry being displayed. It is removed only in slideOut's end callback, never
     * when it is first shown.
     */
    private List<MessageWelcomeBean> welcomeQueue;

    public MessageNobleWelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        rootView = LayoutInflater.from(getContext()).inflate(R.layout.msg_item_chat_room_welcome_for_noble, this);

        headImage = (RadiusImageView) rootView.findViewById(R.id.img_head);
        nameText = (TextView) rootView.findViewById(R.id.tv_user_name);
        contentText = (TextView) rootView.findViewById(R.id.tv_content);
        svgaView = (SVGAImageView) rootView.findViewById(R.id.view_svga);
        userLayout = (LinearLayout) rootView.findViewById(R.id.ll_user);

        welcomeQueue = new ArrayList<>();

        // A resting offset of 0 keeps the banner at its layout position. Slide-outs animate from
        // here to minus the view width.
        startX = 0;


    }

    /**
     * 清除欢迎层
     */
    public void clearWelcome() {
        if (getAnimation() != null) {
            getAnimation().cancel();
        }

        // The queue is emptied before the zero-length slide-out, so its end callback only resets
        // isAnimating and finds nothing to remove or show.
        setVisibility(GONE);
        welcomeQueue.clear();

        //欢迎语滑出屏幕
        slideOut(0);

        // Drops any pending delayed slide-out, so it cannot cut short a banner shown after the
        // clear.
        handler.removeMessages(2);

    }

    public void enqueueWelcome(MessageWelcomeBean info, String roomName) {
        // roomName is stored even when the entry is rejected below. showNext reads it when
        // building the content text.
        this.roomName = roomName;
        if (info.getSendUser() == null || TextUtils.isEmpty(info.getSendUser().getUid())) {
            return;
        }

        addToQueue(info);

        // If a banner is already animating, showNext returns at once. The new entry waits until
        // the current one slides out.
        showNext();
    }

    /**
     * 添加欢迎语至欢迎语队列
     */
    private void addToQueue(MessageWelcomeBean info) {
        // Skips the entry if any queued entry has the same uid or the same name, e.g. a new "Tom"
        // is dropped while another "Tom" is queued, even with a different uid.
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
                    // Index 0 is already on screen, so the logged-in user's own welcome goes right
                    // after it. For example, [A, B, C] becomes [A, me, B, C].
                    welcomeQueue.add(1, info);
                } else {
                    welcomeQueue.add(0, info);
                }
            } else {
                welcomeQueue.add(info);
            }
        }
    }


    int startX;

    private synchronized void showNext() {
        // isAnimating stays true from here until the slide-out of this entry ends.
        if (welcomeQueue.size() <= 0 || isAnimating) {
            return;
        }

        isAnimating = true;
        //上一条欢迎语已滑出屏幕并隐藏，显示并移回原位
        setVisibility(VISIBLE);
        // The previous slide-out left the view at minus its width, so the translation is reset
        // before it becomes visible again.
        setTranslationX(startX);

        MessageWelcomeBean msg = welcomeQueue.get(0);
        MessageUserBean sendUser = msg.getSendUser();

        //设置用户名称
        String userName = sendUser.getName();
        nameText.setText(userName + "");

        contentText.setText("欢迎" + sendUser.getNobleName() + "光临本" + roomName);

        ImageLoader.load(sendUser.getPortrait(), headImage, R.mipmap.ic_man);

        int nobleLevel = sendUser.getNobleLevel();
        String res = "";
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) userLayout.getLayoutParams();
        // Default left margin is 31 dp. Levels 5 and 6 override it to 10 dp.
        marginLayoutParams.leftMargin = DensityUtils.dp2px(31.0F);

        // Levels 5–9 each pick an SVGA, a hold time and a bottom padding. For example, level 8
        // holds 4000 ms with 17 dp padding. For any other level res stays empty, and durationMs
        // and the padding are not assigned here, so they remain as last set.
        if (nobleLevel == 5) {
            res = "http://image.example/svg/HouJueComeing.svga";
            durationMs = 2500;
            userLayout.setPadding(0, 0, 0, DensityUtils.dp2px(25.0F));
            marginLayoutParams.leftMargin = DensityUtils.dp2px(10.0F);
        } else if (nobleLevel == 6) {
            res = "http://image.example/svg/GongJueComeing.svga";
            durationMs = 2500;
            userLayout.setPadding(0, 0, 0, DensityUtils.dp2px(25.0F));
            marginLayoutParams.leftMargin = DensityUtils.dp2px(10.0F);
        } else if (nobleLevel == 7) {
            res = "http://image.example/svg/HaiWangComeing.svga";
            durationMs = 3000;
            userLayout.setPadding(0, 0, 0, DensityUtils.dp2px(17.0F));
        } else if (nobleLevel == 8) {
            res = "http://image.example/svg/HaiHuangComeing.svga";
            durationMs = 4000;
            userLayout.setPadding(0, 0, 0, DensityUtils.dp2px(17.0F));
        } else if (nobleLevel == 9) {
            res = "http://image.example/svg/HaiShenComeing.svga";
            durationMs = 5000;
            userLayout.setPadding(0, 0, 0, DensityUtils.dp2px(8.0F));
        }

        // The margin was changed on the params object, so it is set back to apply the change.
        userLayout.setLayoutParams(marginLayoutParams);

        //设置贵族欢迎语
        loadSvga(res);
        //按贵族等级的展示时长后滑出
        handler.sendEmptyMessageDelayed(2, durationMs);

    }

    /**
     * 加载svga
     */
    public void loadSvga(String nobleUrl) {
        // The loader is created on first use and reused for every later banner.
        if (svgaLoader == null) {
            svgaLoader = new LiveSvgaLoader(context, svgaView);
        }

        svgaLoader.setListener(new LiveSvgaLoader.LoadListener() {
            @Override
            public void loadFinished() {


            }
        });
        svgaLoader.bind(null, null, nobleUrl);
    }

    /**
     * 欢迎语滑出屏幕
     */
    private void slideOut(final int time) {
        // Moves the banner from its resting offset to fully off the left edge.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", startX, -getWidth());
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(time);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(INVISIBLE);
                isAnimating = false;
                // The head is removed only if the queue is non-empty, which covers the
                // already-cleared queue after clearWelcome.
                if (welcomeQueue.size() > 0) {
                    welcomeQueue.remove(0);
                    showNext();
                }
            }
        });
    }
}
