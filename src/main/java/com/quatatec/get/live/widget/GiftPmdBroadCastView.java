/*
 * Shows a marquee banner announcing a gift or a noble purchase and slides it across the screen.
 * calculateWidth fills the texts, sums the measured widths into currentWidth and stretches the
 * background to that width. setData fills the same views again, starts the slide and sets the tap
 * handler. startAnimation uses currentWidth as the distance the banner travels past the left edge;
 * if neither calculateWidth nor setCurrentWidth has run, that distance is 0. Beans whose type
 * equals marqueeType use the noble layout, and all other beans use the gift layout with images
 * loaded by Glide. The listener is told when the slide ends and when the banner is tapped.
 */
package com.quatatec.get.live.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.get.live.liveim.messagebean.MessageGiftMarqueeBean;
import com.quatatec.getting.R;

import com.bumptech.glide.request.RequestOptions;
import app.chat.ClickUtils;
import app.chat.DensityUtils;
import app.chat.NobleResources;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GiftPmdBroadCastView extends RelativeLayout {
    private LayoutInflater inflater;
    private View rootView;
    private TextView senderName;
    private TextView sendText;
    private RelativeLayout relAll;
    private TextView attentionText;
    private TextView receiverName;
    private TextView giftName;
    private ImageView giftIcon;
    ObjectAnimator animator;
    /**
     * Length of the whole slide in milliseconds, covering both the entry from the right and the
     * exit to the left.
     */
    long duration = 8000;
    private OnEndAnimListener listener;
    private ImageView bgImage;
    /**
     * Banner width in pixels; the slide ends at minus this value so the whole banner clears the
     * left edge.
     */
    private int currentWidth = 0;
    private ConstraintLayout nobleLevelLayout;
    private ImageView nobleIcon;
    private TextView createNameHint;
    private TextView createName;
    private TextView createForNameHint;
    private TextView createForName;
    private TextView createForNameAfter;
    private TextView nobleName;
    private TextView nobleNameAfter;
    private int marqueeType = 401;//贵族的跑道类型

    public GiftPmdBroadCastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setCurrentWidth(int currentWidth) {
        this.currentWidth = currentWidth;
    }

    public void setOnEndAnimListener(OnEndAnimListener listener) {
        this.listener = listener;

    }

    private void initViews() {
        // The view starts invisible so nothing shows before the first slide; startAnimation makes
        // it visible.
        setVisibility(View.INVISIBLE);
        inflater = LayoutInflater.from(getContext());
        rootView = inflater.inflate(R.layout.layout_giftpmd_view, this, true);
        senderName = rootView.findViewById(R.id.tv_sendername);
        sendText = rootView.findViewById(R.id.tv_songgei);
        relAll = rootView.findViewById(R.id.relall);
        attentionText = rootView.findViewById(R.id.tv_weiguan);
        receiverName = rootView.findViewById(R.id.tv_receivername);
        giftName = rootView.findViewById(R.id.tv_giftname);
        giftIcon = rootView.findViewById(R.id.iv_gift);
        bgImage = rootView.findViewById(R.id.iv_bg);
        nobleLevelLayout = rootView.findViewById(R.id.cLULevel);
        nobleIcon = rootView.findViewById(R.id.ivNobleIcon);
        createNameHint = rootView.findViewById(R.id.tvCreateNameHint);
        createName = rootView.findViewById(R.id.tvCreateName);
        createForNameHint = rootView.findViewById(R.id.tvCreateForNameHint);
        createForName = rootView.findViewById(R.id.tvCreateForName);
        createForNameAfter = rootView.findViewById(R.id.tvCreateForNameAfter);
        nobleName = rootView.findViewById(R.id.tvNobleName);
        nobleNameAfter = rootView.findViewById(R.id.tvNobleNameAfter);
    }

    public void setData(MessageGiftMarqueeBean bean) {
        if (bean.type == marqueeType) {
            relAll.setVisibility(RelativeLayout.GONE);
            nobleLevelLayout.setVisibility(View.VISIBLE);
            nobleIcon.setImageResource(NobleResources.getMarqueeIconSmall(bean.nobleLevel));
            bgImage.setImageResource(NobleResources.getMarqueeIcon(bean.nobleLevel));
            createName.setText(bean.sendUserNickName);
            // When the target id equals the room id, the receiver name is hidden and the text
            // reads as "this room". Otherwise the receiver's nickname is shown in roomType 1 and
            // the room name in other room types.
            if (TextUtils.equals(bean.roomId, bean.targetId)) {
                createForName.setVisibility(View.GONE);
                createForNameAfter.setText("本房间获得了");
            } else {
                createForName.setVisibility(View.VISIBLE);
                if (bean.roomType == 1) {
                    createForName.setText(bean.receiveUserNickName);
                } else {
                    createForName.setText(bean.roomName);
                }
                createForNameAfter.setText("的房间获得了");
            }
            nobleName.setText(bean.nobleName);
        } else {
            bgImage.setImageResource(R.mipmap.pmdbg_icon);
            relAll.setVisibility(RelativeLayout.VISIBLE);
            nobleLevelLayout.setVisibility(View.GONE);
            senderName.setText(bean.sendUserNickName);
            receiverName.setText(bean.receiveUserNickName);
            giftName.setText(bean.giftNum + "个" + bean.giftName);
            // With AUTOMATIC, Glide picks the disk caching strategy for each loaded source.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(getContext()).load(bean.giftIcon).apply(options).into(giftIcon);
            // Once the remote background loads, it replaces the default pmdbg_icon set above.
            Glide.with(getContext()).load(bean.pmdBackUrl).apply(options).into(bgImage);
        }
        startAnimation(bean);
        // The listener is read when the click happens, so a reset after setData means no click
        // callback is sent.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(bean);
                }

            }
        });
    }


    /**
     * Measuring with UNSPECIFIED specs gives the width the view wants for its current content,
     * whatever the size of its parent.
     */
    public int measureWidth(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    public int calculateWidth(MessageGiftMarqueeBean bean) {
        if (bean.type == marqueeType) {
            nobleIcon.setImageResource(NobleResources.getMarqueeIconSmall(bean.nobleLevel));
            bgImage.setImageResource(NobleResources.getMarqueeIcon(bean.nobleLevel));
            relAll.setVisibility(RelativeLayout.GONE);
            nobleLevelLayout.setVisibility(View.VISIBLE);
            createName.setText(bean.sendUserNickName);
            if (TextUtils.equals(bean.roomId, bean.targetId)) {
                createForName.setVisibility(View.GONE);
                createForNameAfter.setText("本房间获得了");
            } else {
                createForName.setVisibility(View.VISIBLE);
                if (bean.roomType == 1) {
                    createForName.setText(bean.receiveUserNickName);
                } else {
                    createForName.setText(bean.roomName);
                }
                createForNameAfter.setText("的房间获得了");
            }
            nobleName.setText(bean.nobleName);
            // The width is the sum of the noble row's parts, plus an offset from ClickUtils and a
            // fixed 50dp margin. E.g. parts summing to 600px with a 30px offset and 50dp = 150px
            // at density 3 give 780px.
            currentWidth = measureWidth(nobleIcon) + measureWidth(createNameHint) + measureWidth(createName) + measureWidth(createForNameHint) +
                    measureWidth(createForName) + measureWidth(createForNameAfter) + measureWidth(nobleName) + measureWidth(nobleNameAfter) + ClickUtils.getOffsetWidth(getContext()) + DensityUtils.dp2px(getContext(), 50);

        } else {
            bgImage.setImageResource(R.mipmap.pmdbg_icon);
            relAll.setVisibility(RelativeLayout.VISIBLE);
            nobleLevelLayout.setVisibility(View.GONE);
            senderName.setText(bean.sendUserNickName);
            receiverName.setText(bean.receiveUserNickName);
            giftName.setText(bean.giftNum + "个" + bean.giftName);
            currentWidth = measureWidth(senderName) + measureWidth(sendText) + measureWidth(receiverName) + measureWidth(giftName)
                    + ClickUtils.getOffsetWidth(getContext()) + DensityUtils.dp2px(getContext(), 50);
        }
        // The background is stretched to the computed width and fixed at 24dp high, so it backs
        // the whole run of text.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) bgImage.getLayoutParams();
        layoutParams.width = currentWidth;
        layoutParams.height = DensityUtils.dp2px(getContext(), 24);
        bgImage.setLayoutParams(layoutParams);
        return currentWidth;
    }

    public void startAnimation(MessageGiftMarqueeBean bean) {
        setVisibility(View.VISIBLE);
        int width = getWidth();
        int endLength = DensityUtils.getScreenWidth();
        Log.e("ertyu", width + "");
        // The three translationX keyframes are evenly spaced in time. The first half of the
        // duration moves the banner from screen width (off the right edge) to 0, and the second
        // half moves it to −currentWidth. With a 1080px screen and a 780px banner, that is 1080px
        // and then 780px, each in 4 s.
        animator = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("translationX", endLength, 0, currentWidth * -1)//平移
        ).setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        // Adding the listener after start still catches the end, because the end comes on a later
        // frame.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    listener.onEnd();
                }
            }
        });

    }

    public void reset() {
        // The listener is cleared before cancel because cancelling an Animator also fires
        // onAnimationEnd; with the listener gone, no onEnd is sent for a reset.
        listener = null;
        setVisibility(View.INVISIBLE);
        if (animator != null) {
            animator.cancel();
        }
    }

    public interface OnEndAnimListener {
        void onEnd();

        void onClick(MessageGiftMarqueeBean bean);
    }
}
