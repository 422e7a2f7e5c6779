/*
 * Frame layout that stays hidden until showCar, then displays a user's nickname, a car name and a
 * caption while an SVGA animation for the given car id plays through LiveSvgaLoader. Views are
 * bound with ButterKnife right after inflation, and the loader is built on the bound
 * SVGAImageView, so both exist once the constructor returns. stopAnimation halts playback and
 * drops the drawable so the view holds no animation afterwards.
 */
package com.quatatec.get.live.widget;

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
    @BindView(R.id.svga_vcar)
    SVGAImageView svgaVcar;
    @BindView(R.id.tvVCarUser)
    TextView tvCarUser;
    @BindView(R.id.tvVCarName)
    TextView tvCarName;
    @BindView(R.id.rel_vcar)
    ConstraintLayout relVcar;
    @BindView(R.id.tv_type)
    TextView tvType;


    private LiveSvgaLoader vcarAnimator;

    public CarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setVisibility(GONE);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_svg_vcar_chatroom,this);
        ButterKnife.bind(this,rootView);
        vcarAnimator = new LiveSvgaLoader(getContext(), svgaVcar);
    }

    /**
     * The loader is created in the constructor, so the null check only matters if that step
     * failed.
     */
    public void setBigGiftListener(LiveSvgaLoader.LoadListener l) {
        if (vcarAnimator != null) {
            vcarAnimator.setListener(l);
        }
    }

    /**
     * Makes the view visible before filling texts; the loader gets a loop count of 1 and carId as
     * the third argument to bind.
     */
    public void showCar(String carId, String nickname,String carName,String day) {
        setVisibility(VISIBLE);
        tvCarUser.setText(nickname);
        tvCarName.setText(carName);
        tvType.setText("光临本"+day);
        vcarAnimator.setLoops(1).bind(null,null,carId);
    }

    public boolean isAnimating() {
        // Returns false once svgaVcar is null, as after the binding is cleared.
        if (svgaVcar != null) {
            return svgaVcar.isAnimating();
        }
        return false;
    }

    public void stopAnimation(){
        if (svgaVcar != null) {
            svgaVcar.stopAnimation(true);
            Drawable drawable = svgaVcar.getDrawable();
            if (drawable != null) {
                // Detaching the callback stops the old drawable from invalidating this view after
                // it is removed.
                drawable.setCallback(null);
            }
            svgaVcar.setImageDrawable(null);
            svgaVcar.setBackground(null);
        }
    }
}
