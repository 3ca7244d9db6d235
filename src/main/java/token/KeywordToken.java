/*
 * A keyword token: getType reports yp.KEYWORD, and evaluate ignores the data and looks the value
 * up from the keyword text alone.
 */
package token;

import com.bytedance.adsdk.yp.yp.kt.dk;
import com.bytedance.adsdk.yp.yp.kt.yp;

import org.json.JSONObject;

public class KeywordToken extends node.Token {
    private final String keyword;

    public KeywordToken(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public Object getType() {
        return yp.KEYWORD;
    }

    @Override
    public Object evaluate(JSONObject data) {
        return dk.dk(keyword).getValue();
    }
}
