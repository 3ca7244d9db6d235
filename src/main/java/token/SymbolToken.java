/*
 * A punctuation token whose type is its kt value; ExpressionBuilder rejects any kt-typed token as
 * an operand, and evaluating one throws dk with the symbol's name.
 */
package token;

import com.bytedance.adsdk.yp.dk.dk;
import com.bytedance.adsdk.yp.yp.kt.kt;

import org.json.JSONObject;

public class SymbolToken extends node.Token {
    private final kt symbol;

    public SymbolToken(kt symbol) {
        this.symbol = symbol;
    }

    @Override
    public Object getType() {
        return symbol;
    }

    @Override
    public Object evaluate(JSONObject data) {
        throw new dk("Misplaced symbol", symbol.name());
    }
}
