/*
 * A hidden frame layout that plays a car entrance animation once from an SVGA URL, with the user's
 * nickname, the car name and a caption built from day. Each constructor inflates the layout, binds
 * the views and creates a LiveSvgaLoader on the SVGA view. start shows the view and plays the
 * animation; stopAnimation and release clear it.
 */
package com.quatatec.get.chatroom.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGAImageView;
import com.quatatec.getting.R;

import app.chat.LiveSvgaLoader;

public class CarView extends FrameLayout {
    @BindView(R.id.rel_vcar)
    ConstraintLayout relVcar;

    @BindView(R.id.svga_vcar)
    SVGAImageView svgaVcar;
    @BindView(R.id.tvVCarUser)
    TextView tvCarUser;
    @BindView(R.id.tvVCarName)
    TextView tvCarName;
    @BindView(R.id.tv_type)
    TextView tvType;
    private LiveSvgaLoader voiceGiftUtil;

    public CarView(Context context) {
        super(context);
        initView();
    }

    public CarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * The view starts as GONE and only start makes it visible. ButterKnife must bind before the
     * loader is created, because svgaVcar is still null until then.
     */
    private void initView() {
        setVisibility(GONE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_svg_vcar_chatroom, this);
        ButterKnife.bind(this, view);
        voiceGiftUtil = new LiveSvgaLoader(getContext(), svgaVcar);
    }


    public void setBigGiftListener(LiveSvgaLoader.LoadListener listener) {
        if (voiceGiftUtil != null) {
            voiceGiftUtil.setListener(listener);
        }
    }

    /**
     * setLoops(1) plays the animation once; the caption is the literal prefix followed by day.
     */
    public void start(String carUrl, String nickName, String carName, String day) {
        setVisibility(VISIBLE);
        tvCarUser.setText(nickName);
        tvCarName.setText(carName);
        tvType.setText("光临本"+day);
        voiceGiftUtil.setLoops(1).bind(null, null, carUrl);
    }

    public boolean isAnimating() {
        if (svgaVcar != null) {
            return svgaVcar.isAnimating();
        }
        return false;
    }

    public void release() {
        stopAnimation();
    }


    /**
     * Stops the animation and clears its frames, then detaches the drawable's callback and removes
     * the image and the background so the view no longer holds them. It does not set the view back
     * to GONE.
     */
    public void stopAnimation() {
        if (svgaVcar != null) {
            svgaVcar.stopAnimation(true);
            Drawable drawable = svgaVcar.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
            svgaVcar.setImageDrawable(null);
            svgaVcar.setBackground(null);
        }
    }
}
