/*
 * Computes each frame of a property animation as a point on a cubic Bezier curve. The animator
 * supplies the start and end points, the two control points are fixed at construction, and one
 * PointF is reused and returned for every frame.
 */
package com.quatatec.get.chatroom.utils;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF>
{
    private PointF point;
    private PointF point1;
    private PointF point2;

    public BezierEvaluator(PointF point1, PointF point2)
    {
        this.point1 = point1;
        this.point2 = point2;
        this.point = new PointF();
    }

    @Override
    public PointF evaluate(float time, PointF startValue, PointF endValue)
    {
        // For time 0.5 each weight is 0.125, 0.375, 0.375 and 0.125, so the point is a blend of
        // all four points.
        float unitTime = 1.0f - time;
        this.point.x =
                startValue.x * unitTime * unitTime * unitTime +
                        point1.x * 3f * time * unitTime * unitTime +
                        point2.x * 3f * time * time * unitTime +
                        endValue.x * time * time * time;

        this.point.y =
                startValue.y * unitTime * unitTime * unitTime +
                        point1.y * 3f * time * unitTime * unitTime +
                        point2.y * 3f * time * time * unitTime +
                        endValue.y * time * time * time;

        // The same instance is returned on every call and overwritten by the next one.
        return this.point;
    }
}
