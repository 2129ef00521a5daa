/*
 * Cubic Bezier TypeEvaluator for ValueAnimator. The two inner control points are fixed when the
 * evaluator is built. The animator supplies the start and end values, and each frame gets a new
 * PointF computed per axis.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.common.flowing_heart;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    private final PointF pointF1;
    private final PointF pointF2;

    public BezierEvaluator(PointF point1, PointF point2) {
        this.pointF1 = point1;
        this.pointF2 = point2;
    }

    @Override
    public PointF evaluate(float time, PointF pointF0, PointF pointF3) {
        PointF pointF = new PointF();
        pointF.x = getPointF(time, pointF0.x, pointF1.x, pointF2.x, pointF3.x);
        pointF.y = getPointF(time, pointF0.y, pointF1.y, pointF2.y, pointF3.y);
        return pointF;
    }

    /**
     * 三阶贝塞尔函数
     */
    public static float getPointF(float time, float point0, float point1, float point2, float point3) {
        float result;
        // Bernstein weights for time t: (1-t)^3, 3t(1-t)^2, 3t^2(1-t) and t^3. For example, at
        // t=0.5 they are 0.125, 0.375, 0.375 and 0.125, which sum to 1.
        float timeInterval = 1 - time;
        result = timeInterval * timeInterval * timeInterval * point0 +
                time * timeInterval * timeInterval * point1 * 3 +
                time * time * timeInterval * point2 * 3 +
                time * time * time * point3;

        return result;
    }

}
