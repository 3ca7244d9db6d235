/*
 * A numeric literal parsed once at construction, so bad text throws NumberFormatException there;
 * evaluate always returns that double.
 */
package token;

import com.bytedance.adsdk.yp.yp.kt.yp;

import org.json.JSONObject;

public class NumberToken extends node.Token {
    private final double value;

    public NumberToken(String text) {
        this.value = Double.parseDouble(text);
    }

    @Override
    public Object getType() {
        return yp.NUMBER;
    }

    @Override
    public Object evaluate(JSONObject data) {
        return value;
    }
}
