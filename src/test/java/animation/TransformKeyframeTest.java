/*
 * Robolectric tests for keyframe animations and the transform they drive. Integer values are
 * checked at progress points inside two segments. Transforms are checked by mapping sample points
 * through the Matrix objects from getMatrix and getMatrixAt after applyProgress, against worked
 * results. The last test reads opacity and end opacity at the same progress.
 */
package animation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import model.AnimatableValue;
import model.TransformProperties;
import value.Keyframe;
import value.ScaleValue;

@RunWith(RobolectricTestRunner.class)
public class TransformKeyframeTest {

    @Test
    public void integerAnimationInterpolatesWithinTheCurrentKeyframe() {
        // Two segments: 0 to 100 over progress 0..0.5, then 100 to 50 over 0.5..1.
        IntegerKeyframeAnimation anim = new IntegerKeyframeAnimation(Arrays.asList(
                new Keyframe(0, 100, 0f, 0.5f), new Keyframe(100, 50, 0.5f, 1f)));
        anim.setProgress(0.25f);
        // Halfway through the first segment: 0 + 0.5 * 100 = 50.
        assertEquals(50, anim.getCurrentValue());
        anim.setProgress(0.75f);
        // Halfway through the second segment: 100 + 0.5 * (50 - 100) = 75.
        assertEquals(75, anim.getAnimatedValue());
        anim.setProgress(1f);
        // At progress 1 the value is the last segment's end, 50.
        assertEquals(50, anim.getCurrentValue());
    }

    @Test
    public void transformBuildsMatrixFromAnchorScaleRotationAndPosition() {
        TransformProperties props = new TransformProperties();
        props.setAnchor(new AnimatableValue(new Keyframe(new PointF(10, 0), new PointF(10, 0), 0f, 1f)));
        props.setPosition(new AnimatableValue(new Keyframe(new PointF(0, 0), new PointF(100, 0), 0f, 1f)));
        props.setScale(new AnimatableValue(new Keyframe(new ScaleValue(1, 1), new ScaleValue(2, 2), 0f, 1f)));
        props.setRotation(new AnimatableValue(new Keyframe(0f, 90f, 0f, 1f)));
        TransformKeyframe transform = new TransformKeyframe(props);
        final int[] updates = {0};
        // An array element lets the lambda count update notifications.
        transform.addUpdateListener(() -> updates[0]++);

        transform.applyProgress(1f);
        // Four updates, one per animated property set above.
        assertEquals(4, updates[0]);
        // (11, 0) less the anchor is (1, 0); scaled (2, 0); rotated 90 degrees (0, 2); moved (100, 2).
        assertPoint(transform.getMatrix(), 11, 0, 100, 2);
        // The partial transform rotates about the anchor instead: (10, 1), scaled (20, 2), moved (120, 2).
        assertPoint(transform.getMatrixAt(1f), 11, 0, 120, 2);
        // At 0 the partial matrix leaves (11, 0) where it is.
        assertPoint(transform.getMatrixAt(0f), 11, 0, 11, 0);

        transform.applyProgress(0.5f);
        // Half way: anchor (10, 0) stays, scaled 1.5 gives (15, 0), moved by (50, 0).
        assertPoint(transform.getMatrixAt(1f), 10, 0, 65, 0);
    }

    @Test
    public void skewShearsAlongTheSkewAngle() {
        TransformProperties props = new TransformProperties();
        props.setSkew(new AnimatableValue(new Keyframe(0f, 45f, 0f, 1f)));
        props.setSkewAngle(new AnimatableValue(new Keyframe(90f, 90f, 0f, 1f)));
        TransformKeyframe transform = new TransformKeyframe(props);
        transform.applyProgress(1f);
        // With angle 90 a 45 degree skew shears vertically: one unit of x adds one unit of y.
        assertPoint(transform.getMatrix(), 1, 0, 1, 1);
        // (0, 1) stays put, so only x feeds the shear.
        assertPoint(transform.getMatrix(), 0, 1, 0, 1);
    }

    @Test
    public void opacityKeyframesRunWithTheTransform() {
        TransformProperties props = new TransformProperties();
        props.setOpacity(new AnimatableValue(new Keyframe(100, 0, 0f, 1f)));
        props.setEndOpacity(new AnimatableValue(new Keyframe(0f, 80f, 0f, 1f)));
        TransformKeyframe transform = new TransformKeyframe(props);
        transform.applyProgress(0.25f);
        // At 0.25, opacity is 100 - 25 = 75 and end opacity is 0.25 * 80 = 20.
        assertEquals(75, transform.getOpacity().getAnimatedValue());
        assertEquals(20f, (Float) transform.getEndOpacity().getAnimatedValue(), 1e-3f);
    }

    /**
     * Maps (x, y) through m and expects (ex, ey) within 0.001.
     */
    private static void assertPoint(Matrix m, float x, float y, float ex, float ey) {
        float[] p = {x, y};
        m.mapPoints(p);
        assertArrayEquals(new float[]{ex, ey}, p, 1e-3f);
    }
}
