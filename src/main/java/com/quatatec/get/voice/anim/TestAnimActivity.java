/*
 * Moves two image views endlessly along closed triangular paths, playing both together in one
 * AnimatorSet. Each ObjectAnimator drives translationX and translationY from its path, taking 3 s
 * per loop. initViews also builds a circle path and a PathMeasure with position and tangent
 * buffers, and the stop button toggles the set through the paused flag.
 */
package com.quatatec.get.voice.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseMVPActivity;
import com.quatatec.getting.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.AnimationInitializer;

public class TestAnimActivity extends BaseMVPActivity {
    @BindView(R.id.path_view)
    ImageView mImageView;
    @BindView(R.id.path_view1)
    ImageView mImageView1;
    @BindView(R.id.btn_stop)
    Button mBtnStop;

    private float[] position;
    private float[] tangent;

    private PathMeasure pathMeasure;
    private Path circlePath;

    @Override
    public void initVariable(Intent intent) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The circle's radius is a quarter of the shorter screen side, and its centre sits 100 px
        // right of and below the screen centre; e.g. 1080×1920 gives centre (640, 1060) and radius
        // 270.
        int diameter = Math.min(screenWidth,screenHeight);

        createCirclePath(screenWidth/2+100, screenHeight/2+100, diameter/4);
        initPathMeasure();

        startAnimators();
    }

    private void createCirclePath(float centerX, float centerY, float radius) {
        circlePath = new Path();
        circlePath.addCircle(centerX, centerY, radius, Path.Direction.CW);
    }

    public void initPathMeasure() {
        pathMeasure = new PathMeasure(circlePath, false);
        // Two-element arrays, the form PathMeasure.getPosTan fills with an x,y point and a
        // tangent.
        position = new float[2];
        tangent = new float[2];
    }

    private AnimatorSet animatorSet;
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void startAnimators() {
        AnimationInitializer.getInstance();

        // Each path starts and ends at (0, 0), so every loop returns the view to its laid-out spot
        // and the infinite repeat runs without a jump.
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(500f,500);
        path.lineTo(300f,600);
        path.lineTo(0, 0);

        Path path1 = new Path();
        path1.moveTo(0, 0);
        path1.lineTo(300f,400);
        path1.lineTo(500f,200);
        path1.lineTo(0, 0);

        // ObjectAnimator.ofFloat with two property names and a Path exists only from API 21, so
        // older devices start nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<Animator> animators = new ArrayList<>();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(mImageView,"translationX","translationY",path);
            animator1.setRepeatCount(ValueAnimator.INFINITE);
            animator1.setDuration(3000);
            animators.add(animator1);

            ObjectAnimator animator2 = ObjectAnimator.ofFloat(mImageView1,"translationX","translationY",path1);
            animator2.setRepeatCount(ValueAnimator.INFINITE);
            animator2.setDuration(3000);
            animators.add(animator2);

            animatorSet = new AnimatorSet();
            animatorSet.playTogether(animators);
            animatorSet.start();
        }
    }

    private boolean paused;
    @Override
    public void setListener() {
        mBtnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // paused starts false, so the first tap calls start and sets the flag. The next
                // tap cancels the set and clears it, and taps alternate from then on.
                if (paused) {
                    paused = false;
                    animatorSet.cancel();
                } else {
                    paused = true;
                    animatorSet.start();
                }
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_test_anim_layout;
    }
}
