package app.common;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * A point along the quadratic Bezier curve from start to end bent towards the control point.
 */
public class PointEvaluator implements TypeEvaluator<PointF> {
    private final PointF control;

    public PointEvaluator(PointF control) {
        this.control = control;
    }

    @Override
    public PointF evaluate(float t, PointF start, PointF end) {
        float u = 1 - t;
        return new PointF(u * u * start.x + 2 * t * u * control.x + t * t * end.x,
                u * u * start.y + 2 * t * u * control.y + t * t * end.y);
    }
}
