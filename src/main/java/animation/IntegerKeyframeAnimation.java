/*
 * Keyframe animation with Integer values. The current keyframe's start and end values are
 * interpolated through IntEvaluator.
 */
package animation;

import java.util.List;

import util.IntEvaluator;
import util.MathUtils;
import value.Keyframe;

public class IntegerKeyframeAnimation extends KeyframeAnimation {

    public IntegerKeyframeAnimation(List list) {
        super(list);
    }

    public int getCurrentValue() {
        return interpolateIntValue(getCurrentKeyframe(), getInterpolatedProgress());
    }

    /**
     * Progress outside 0..1 is clamped, so f = 1.4 yields the end value. A missing start or end
     * value throws IllegalStateException.
     */
    public int interpolateIntValue(Keyframe frame, float f) {
        if (frame.startValue == null || frame.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        return IntEvaluator.evaluate(MathUtils.clamp(f, 0.0f, 1.0f), (Integer) frame.startValue, (Integer) frame.endValue);
    }

    @Override
    public Object getValue(Keyframe keyframe, float keyframeProgress) {
        return getIntValue(keyframe, keyframeProgress);
    }

    public Integer getIntValue(Keyframe keyframe, float keyframeProgress) {
        return interpolateIntValue(keyframe, keyframeProgress);
    }
}
