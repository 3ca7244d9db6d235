/*
 * Wraps a keyframe list and picks an animation from the first keyframe's start value. Float and
 * Integer get their own animation classes. Any other type gets an inline KeyframeAnimation that
 * interpolates ScaleValue or PointF linearly.
 */
package model;

import android.graphics.PointF;

import java.util.Arrays;
import java.util.List;

import animation.FloatKeyframeAnimation;
import animation.IntegerKeyframeAnimation;
import animation.KeyframeAnimation;
import util.MathUtils;
import value.Keyframe;
import value.ScaleValue;

/**
 * The keyframes of one transform property; the animation it creates follows the value type
 * (Float, Integer, PointF or ScaleValue).
 */
public class AnimatableValue {
    private final List<Keyframe> keyframes;

    public AnimatableValue(Keyframe... keyframes) {
        // Arrays.asList gives a fixed-size list backed by the varargs array.
        this.keyframes = Arrays.asList(keyframes);
    }

    public KeyframeAnimation createAnimation() {
        // Needs at least one keyframe, because with none get(0) throws.
        Object sample = keyframes.get(0).startValue;
        if (sample instanceof Float) {
            return new FloatKeyframeAnimation(keyframes);
        }
        if (sample instanceof Integer) {
            return new IntegerKeyframeAnimation(keyframes);
        }
        return new KeyframeAnimation(keyframes) {
            @Override
            public Object getValue(Keyframe keyframe, float p) {
                // Progress is clamped to the range 0 to 1. For example, p=0.25 from PointF(0,0) to
                // (8,4) gives (2,1), and p=1.4 clamps to 1, giving (8,4).
                float f = MathUtils.clamp(p, 0f, 1f);
                if (keyframe.startValue instanceof ScaleValue) {
                    ScaleValue a = (ScaleValue) keyframe.startValue;
                    ScaleValue b = (ScaleValue) keyframe.endValue;
                    return new ScaleValue(a.getScaleX() + f * (b.getScaleX() - a.getScaleX()),
                            a.getScaleY() + f * (b.getScaleY() - a.getScaleY()));
                }
                // Any start value that is not a ScaleValue is cast to PointF, so other types throw
                // ClassCastException.
                PointF a = (PointF) keyframe.startValue;
                PointF b = (PointF) keyframe.endValue;
                return new PointF(a.x + f * (b.x - a.x), a.y + f * (b.y - a.y));
            }
        };
    }
}
