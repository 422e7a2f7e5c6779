/*
 * Flips a view about its vertical centre axis in 3D, turning it 540 degrees over 2 seconds with a
 * decelerating interpolator. initialize records the centre point, and applyTransformation rebuilds
 * the matrix from the shared Camera on each frame.
 */
package com.quatatec.get.chatroom.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * 卡片翻转动画
 */
public class CardOverturnAnimation extends Animation {

    private int centerX, centerY;
    /**
     * One Camera is reused on every frame, so each use is wrapped in save and restore.
     */
    private Camera camera = new Camera();

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        // Any duration or interpolator the caller set before the animation started is replaced
        // here.
        super.initialize(width, height, parentWidth, parentHeight);
        //初始化中心坐标
        centerX = width / 2;
        centerY = height / 2;
        //设置动画执行时间
        setDuration(2000);
        //设置动画执行时的加速器,这里设置减速插值器
        setInterpolator(new DecelerateInterpolator());
    }

    /**
     * 设置动画的内容
     *
     * @param interpolatedTime 动画的百分比,0到1变化
     * @param t                当前动画的变换,通过Transformation的getMatrix方法获取当前动画变换Matrix
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final Matrix matrix = t.getMatrix();
        camera.save();
        camera.setLocation(0, 0, 540);
        // interpolatedTime 0.5 gives 270 degrees, and 1 gives 540 degrees, which is one and a half
        // turns, so the view ends mirrored.
        camera.rotateY(interpolatedTime * 540);
        camera.getMatrix(matrix);
        //把旋转中心切换到视图中心
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        // Undoes the save so the next frame starts again from an unrotated camera.
        camera.restore();
    }
}
