// Stand-in for the ad SDK's expression operator table (com.bytedance.adsdk.yp.yp.kt.v), which cannot be had.
package com.bytedance.adsdk.yp.yp.kt;

/**
 * Binary operators with their precedence (higher binds tighter).
 */
public enum v {
    OR("||", 1), AND("&&", 2),
    EQ("==", 3), NE("!=", 3),
    LT("<", 4), LE("<=", 4), GT(">", 4), GE(">=", 4),
    ADD("+", 5), SUB("-", 5),
    MUL("*", 6), DIV("/", 6), MOD("%", 6);

    private final String symbol;
    private final int precedence;

    v(String symbol, int precedence) {
        this.symbol = symbol;
        this.precedence = precedence;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getPrecedence() {
        return precedence;
    }

    public static v dk(String symbol) {
        for (v op : values()) {
            if (op.symbol.equals(symbol)) {
                return op;
            }
        }
        return null;
    }

    /**
     * True for the token types after which a '-' starts a negative number: an operator, '(' , ','
     * or a call still waiting for its ')'.
     */
    public static boolean dk(Object type) {
        return type instanceof v || type == kt.LEFT_PAREN || type == kt.COMMA || type == yp.METHOD;
    }
}
