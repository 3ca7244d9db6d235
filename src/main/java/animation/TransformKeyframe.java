/*
 * Holds one keyframe animation per transform property, each created from a TransformProperties and
 * left null when the property is absent. applyProgress moves every present animation to the same
 * progress, and addUpdateListener subscribes one listener to each. addAnimationsTo hands all nine
 * animations to a layer. getMatrix and getMatrixAt both rebuild and return the single shared
 * matrix field, so a returned matrix changes on the next call to either method.
 */
package animation;

import android.graphics.Matrix;
import android.graphics.PointF;

import model.TransformProperties;
import value.ScaleValue;

public class TransformKeyframe {

    public KeyframeAnimation anchor;
    public KeyframeAnimation position;
    public KeyframeAnimation scale;
    public KeyframeAnimation rotation;

    public FloatKeyframeAnimation skew;
    /**
     * The three skew matrices and matrixValues exist only when a skew animation exists. Each
     * getMatrix call reuses them.
     */
    public final Matrix skewResultMatrix;
    public final Matrix skewRotationMatrix;
    public final Matrix skewXMatrix;
    public final float[] matrixValues;

    public FloatKeyframeAnimation skewAngle;

    public KeyframeAnimation endOpacity;
    public final Matrix matrix = new Matrix();

    public KeyframeAnimation opacity;
    public KeyframeAnimation alpha;

    public KeyframeAnimation getOpacity() {
        return opacity;
    }

    public KeyframeAnimation getAlpha() {
        return alpha;
    }

    public KeyframeAnimation getEndOpacity() {
        return endOpacity;
    }

    /**
     * Zeroes all nine entries of the scratch array. It is only usable when skew is present,
     * because matrixValues is null otherwise.
     */
    public final void clearMatrixValues() {
        for (int i = 0; i < 9; i++) {
            matrixValues[i] = 0;
        }
    }

    /**
     * skew and skewAngle must produce a FloatKeyframeAnimation, or the cast fails. When opacity is
     * missing, it simply keeps its default of null.
     */
    public TransformKeyframe(TransformProperties transform) {
        this.anchor = transform.getAnchor() == null ? null : transform.getAnchor().createAnimation();
        this.position = transform.getPosition() == null ? null : transform.getPosition().createAnimation();
        this.scale = transform.getScale() == null ? null : transform.getScale().createAnimation();
        this.rotation = transform.getRotation() == null ? null : transform.getRotation().createAnimation();
        this.skew = transform.getSkew() == null ? null : (FloatKeyframeAnimation) transform.getSkew().createAnimation();
        if (this.skew == null) {
            this.skewResultMatrix = null;
            this.skewRotationMatrix = null;
            this.skewXMatrix = null;
            this.matrixValues = null;
        } else {
            this.skewRotationMatrix = new Matrix();
            this.skewXMatrix = new Matrix();
            this.skewResultMatrix = new Matrix();
            this.matrixValues = new float[9];
        }
        this.skewAngle = transform.getSkewAngle() == null ? null : (FloatKeyframeAnimation) transform.getSkewAngle().createAnimation();

        if (transform.getOpacity() != null) {
            this.opacity = transform.getOpacity().createAnimation();
        }

        if (transform.getAlpha() != null) {
            this.alpha = transform.getAlpha().createAnimation();
        } else {
            this.alpha = null;
        }

        if (transform.getEndOpacity() != null) {
            this.endOpacity = transform.getEndOpacity().createAnimation();
        } else {
            this.endOpacity = null;
        }
    }

    /**
     * Every present animation receives the same f, in the listed order, and absent ones are
     * skipped.
     */
    public void applyProgress(float f) {
        if (opacity != null) {
            opacity.setProgress(f);
        }

        if (alpha != null) {
            alpha.setProgress(f);
        }
        if (endOpacity != null) {
            endOpacity.setProgress(f);
        }
        if (anchor != null) {
            anchor.setProgress(f);
        }

        if (position != null) {
            position.setProgress(f);
        }

        if (scale != null) {
            scale.setProgress(f);
        }

        if (rotation != null) {
            rotation.setProgress(f);
        }

        if (skew != null) {
            skew.setProgress(f);
        }

        if (skewAngle != null) {
            skewAngle.setProgress(f);
        }
    }

    /**
     * Null animations are passed to the layer as well.
     */
    public void addAnimationsTo(com.bytedance.adsdk.lottie.v.v.OooO00o_2 layer) {
        layer.OooOOo(opacity);
        layer.OooOOo(alpha);
        layer.OooOOo(endOpacity);
        layer.OooOOo(anchor);
        layer.OooOOo(position);
        layer.OooOOo(scale);
        layer.OooOOo(rotation);
        layer.OooOOo(skew);
        layer.OooOOo(skewAngle);
    }

    /**
     * Built with pre-operations, so a point is mapped in the reverse of the code order. The anchor
     * is subtracted first, then scale, skew and rotation are applied, and the position is added
     * last. Example: with anchor (10,10), scale 2 and position (50,50), the point (20,20) becomes
     * (10,10), then (20,20), then (70,70).
     */
    public Matrix getMatrix() {
        matrix.reset();

        if (position != null) {
            PointF pointF = (PointF) position.getAnimatedValue();
            if (pointF != null && (pointF.x != 0 || pointF.y != 0)) {
                matrix.preTranslate(pointF.x, pointF.y);
            }
        }
        if (rotation != null) {
            // rotation is read as a FloatKeyframeAnimation, and a zero angle adds nothing.
            float degrees = ((FloatKeyframeAnimation) rotation).getFloatValue();
            if (degrees != 0) {
                matrix.preRotate(degrees);
            }
        }

        // Rotate onto the skew axis, skew, then rotate back
        if (skew != null) {
            // The axis angle is mirrored and shifted by 90 degrees. With no skewAngle, cos=0 and
            // sin=1 are used, the same as an angle of 0, since cos(90°)≈0 and sin(90°)=1.
            float cos = skewAngle == null ? 0.0f : (float) Math.cos(Math.toRadians(-skewAngle.getFloatValue() + 90));
            float sin = skewAngle == null ? 1.0f : (float) Math.sin(Math.toRadians(-skewAngle.getFloatValue() + 90));
            float tan = (float) Math.tan(Math.toRadians(skew.getFloatValue()));
            clearMatrixValues();
            matrixValues[Matrix.MSCALE_X] = cos;
            matrixValues[Matrix.MSKEW_X] = sin;
            matrixValues[Matrix.MSKEW_Y] = -sin;
            matrixValues[Matrix.MSCALE_Y] = cos;
            matrixValues[Matrix.MPERSP_2] = 1.0f;
            skewRotationMatrix.setValues(matrixValues);

            clearMatrixValues();
            matrixValues[Matrix.MSCALE_X] = 1.0f;
            matrixValues[Matrix.MSKEW_Y] = tan;
            matrixValues[Matrix.MSCALE_Y] = 1.0f;
            matrixValues[Matrix.MPERSP_2] = 1.0f;
            skewXMatrix.setValues(matrixValues);

            clearMatrixValues();
            matrixValues[Matrix.MSCALE_X] = cos;

            matrixValues[Matrix.MSKEW_X] = -sin;
            matrixValues[Matrix.MSKEW_Y] = sin;
            matrixValues[Matrix.MSCALE_Y] = cos;
            matrixValues[Matrix.MPERSP_2] = 1.0f;
            skewResultMatrix.setValues(matrixValues);


            // skewXMatrix becomes shear times rotation, and skewResultMatrix becomes inverse
            // rotation times that. Points are therefore rotated onto the axis, sheared, and
            // rotated back.
            skewXMatrix.preConcat(skewRotationMatrix);
            skewResultMatrix.preConcat(skewXMatrix);
            matrix.preConcat(skewResultMatrix);
        }

        if (scale != null) {
            ScaleValue scaleTransform = (ScaleValue) scale.getAnimatedValue();
            if (scaleTransform.getScaleX() != 1f || scaleTransform.getScaleY() != 1f) {
                matrix.preScale(scaleTransform.getScaleX(), scaleTransform.getScaleY());
            }
        }

        // Applied last in code and so first to points, this moves the anchor to the origin, so
        // scale, skew and rotation pivot around it.
        if (anchor != null) {
            PointF a = (PointF) anchor.getAnimatedValue();
            if (a != null && (a.x != 0 || a.y != 0)) {
                matrix.preTranslate(-a.x, -a.y);
            }
        }

        return matrix;
    }

    public void addUpdateListener(KeyframeAnimation.AnimationListener listener) {
        if (opacity != null) {
            opacity.addUpdateListener(listener);
        }

        if (alpha != null) {
            alpha.addUpdateListener(listener);
        }
        if (endOpacity != null) {
            endOpacity.addUpdateListener(listener);
        }
        if (anchor != null) {
            anchor.addUpdateListener(listener);
        }
        if (position != null) {
            position.addUpdateListener(listener);
        }
        if (scale != null) {
            scale.addUpdateListener(listener);
        }
        if (rotation != null) {
            rotation.addUpdateListener(listener);
        }
        if (skew != null) {
            skew.addUpdateListener(listener);
        }

        if (skewAngle != null) {
            skewAngle.addUpdateListener(listener);
        }
    }

    /**
     * Builds a partial transform for fraction f: position is scaled linearly, scale as a power of
     * f, and rotation linearly about the anchor. Skew is ignored. Example: f=0.5 with position
     * (40,0) and scale 4 gives a translation of (20,0) and a scale of 2.
     */
    public Matrix getMatrixAt(float f) {
        PointF p;
        ScaleValue s;
        p = position == null ? null : (PointF) position.getAnimatedValue();
        s = scale == null ? null : (ScaleValue) scale.getAnimatedValue();
        matrix.reset();
        if (p != null) {
            matrix.preTranslate(p.x * f, p.y * f);
        }
        if (s != null) {
            double scaleX = Math.pow(s.getScaleX(), f);
            double scaleY = Math.pow(s.getScaleY(), f);
            matrix.preScale((float) scaleX, (float) scaleY);
        }
        if (rotation != null) {
            float r = (Float) rotation.getAnimatedValue();
            PointF a = anchor == null ? null : (PointF) anchor.getAnimatedValue();
            // The rotation pivots on the anchor, or on the origin when there is no anchor.
            matrix.preRotate(r * f, a == null ? 0 : a.x, a == null ? 0 : a.y);
        }
        return matrix;
    }
}
