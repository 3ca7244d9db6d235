/*
 * A string literal token: evaluate returns the stored text whatever data it gets, and getType
 * reports yp.STRING.
 */
package token;

import com.bytedance.adsdk.yp.yp.kt.yp;

import org.json.JSONObject;

public class StringToken extends node.Token {
    private final String text;

    public StringToken(String text) {
        this.text = text;
    }

    @Override
    public Object getType() {
        return yp.STRING;
    }

    @Override
    public Object evaluate(JSONObject data) {
        return text;
    }
}
