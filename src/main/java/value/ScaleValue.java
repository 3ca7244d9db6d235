/*
 * Immutable x and y scale factors, used in the tests as start and end values of a scale keyframe.
 */
package value;

public class ScaleValue {
    private final float scaleX;
    private final float scaleY;

    public ScaleValue(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }
}
