/*
 * Holds one progress value clamped to 0..1 and maps it onto a keyframe list. setProgress stores
 * the value and notifies listeners, who read the result through getAnimatedValue; that finds the
 * active keyframe, turns global progress into progress within it, and passes both to the
 * subclass's getValue.
 */
package animation;

import java.util.ArrayList;
import java.util.List;

import util.MathUtils;
import value.Keyframe;

/**
 * Interpolates a value across keyframes as progress runs from 0 to 1.
 */
public abstract class KeyframeAnimation {

    public interface AnimationListener {
        void onValueChanged();
    }

    private final List<Keyframe> keyframes;
    private final List<AnimationListener> listeners = new ArrayList<>();
    private float progress;

    public KeyframeAnimation(List keyframes) {
        this.keyframes = keyframes;
    }

    public void setProgress(float progress) {
        // Out-of-range input is clamped first, and an unchanged value returns early so listeners
        // fire only on a real change; the field starts at 0, so setProgress(0) on a new instance
        // notifies nobody.
        progress = MathUtils.clamp(progress, 0f, 1f);
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        for (AnimationListener listener : listeners) {
            listener.onValueChanged();
        }
    }

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public Keyframe getCurrentKeyframe() {
        // Picks the last keyframe whose startProgress is at or below progress, so the list is
        // expected in ascending start order; if none qualifies the first is kept, and an empty
        // list throws.
        Keyframe current = keyframes.get(0);
        for (Keyframe keyframe : keyframes) {
            if (progress >= keyframe.startProgress) {
                current = keyframe;
            }
        }
        return current;
    }

    public float getInterpolatedProgress() {
        Keyframe keyframe = getCurrentKeyframe();
        float span = keyframe.endProgress - keyframe.startProgress;
        // Keyframe 0.2 to 0.6 at progress 0.5 gives (0.5 - 0.2) / 0.4 = 0.75; a zero or negative
        // span counts as finished and gives 1, and progress past endProgress gives values above 1.
        return span <= 0 ? 1f : (progress - keyframe.startProgress) / span;
    }

    public Object getAnimatedValue() {
        return getValue(getCurrentKeyframe(), getInterpolatedProgress());
    }

    public abstract Object getValue(Keyframe keyframe, float keyframeProgress);
}
