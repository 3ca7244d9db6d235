/*
 * Builds one ObjectAnimator.ofFloat per item on the target view from the item's property, values,
 * duration, delay and repeat count. It groups them in an AnimatorSet that plays in order or
 * together, as info.sequential says. start does nothing when the view or info is null or there are
 * no items.
 */
package template.engine;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays an AnimatorSetInfo on a view through ObjectAnimators of the named view properties.
 */
public class AnimationRunner {
    private final View target;
    private final AnimatorSetInfo info;

    public AnimationRunner(View target, AnimatorSetInfo info) {
        this.target = target;
        this.info = info;
    }

    public void start() {
        if (target == null || info == null || info.items.isEmpty()) {
            return;
        }
        List<Animator> animators = new ArrayList<>();
        for (AnimatorSetInfo.Item item : info.items) {
            // The property string names a float setter on the view, so "alpha" drives setAlpha.
            ObjectAnimator animator = ObjectAnimator.ofFloat(target, item.property, item.values);
            animator.setDuration(item.duration);
            animator.setStartDelay(item.startDelay);
            animator.setRepeatCount(item.repeatCount);
            animators.add(animator);
        }
        AnimatorSet set = new AnimatorSet();
        if (info.sequential) {
            set.playSequentially(animators);
        } else {
            set.playTogether(animators);
        }
        set.start();
    }
}
