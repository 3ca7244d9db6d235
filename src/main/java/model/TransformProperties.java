/*
 * Holds one AnimatableValue per transform channel behind plain getters and setters, with no checks
 * and no defaults. Every field starts null and stays null until its setter runs, so a getter
 * returns null for any channel never set.
 */
package model;

public class TransformProperties {
    /**
     * Each setter replaces its value outright, and passing null clears it.
     */
    private AnimatableValue anchor;
    private AnimatableValue position;
    private AnimatableValue scale;
    private AnimatableValue rotation;
    private AnimatableValue skew;
    private AnimatableValue skewAngle;
    /**
     * opacity, alpha and endOpacity are separate fields, and setting one leaves the others
     * untouched.
     */
    private AnimatableValue opacity;
    private AnimatableValue alpha;
    private AnimatableValue endOpacity;

    public AnimatableValue getAnchor() {
        return anchor;
    }

    public void setAnchor(AnimatableValue anchor) {
        this.anchor = anchor;
    }

    public AnimatableValue getPosition() {
        return position;
    }

    public void setPosition(AnimatableValue position) {
        this.position = position;
    }

    public AnimatableValue getScale() {
        return scale;
    }

    public void setScale(AnimatableValue scale) {
        this.scale = scale;
    }

    public AnimatableValue getRotation() {
        return rotation;
    }

    public void setRotation(AnimatableValue rotation) {
        this.rotation = rotation;
    }

    public AnimatableValue getSkew() {
        return skew;
    }

    public void setSkew(AnimatableValue skew) {
        this.skew = skew;
    }

    public AnimatableValue getSkewAngle() {
        return skewAngle;
    }

    public void setSkewAngle(AnimatableValue skewAngle) {
        this.skewAngle = skewAngle;
    }

    public AnimatableValue getOpacity() {
        return opacity;
    }

    public void setOpacity(AnimatableValue opacity) {
        this.opacity = opacity;
    }

    public AnimatableValue getAlpha() {
        return alpha;
    }

    public void setAlpha(AnimatableValue alpha) {
        this.alpha = alpha;
    }

    public AnimatableValue getEndOpacity() {
        return endOpacity;
    }

    public void setEndOpacity(AnimatableValue endOpacity) {
        this.endOpacity = endOpacity;
    }
}
