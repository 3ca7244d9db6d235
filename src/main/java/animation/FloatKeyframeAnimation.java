/*
 * Float keyframe animation: the base class picks the keyframe and the local progress, and this
 * subclass blends that keyframe's start and end floats linearly.
 */
package animation;

import java.util.List;

import util.MathUtils;
import value.Keyframe;

public class FloatKeyframeAnimation extends KeyframeAnimation {

    public FloatKeyframeAnimation(List keyframes) {
        super(keyframes);
    }

    public float getFloatValue() {
        return (Float) getAnimatedValue();
    }

    @Override
    public Object getValue(Keyframe keyframe, float keyframeProgress) {
        float start = (Float) keyframe.startValue;
        float end = (Float) keyframe.endValue;
        // Clamped linear blend: start 10, end 20, progress 0.25 gives 12.5; progress 1.4 clamps to
        // 1 and gives 20.
        return start + MathUtils.clamp(keyframeProgress, 0f, 1f) * (end - start);
    }
}
