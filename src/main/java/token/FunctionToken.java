/*
 * Evaluates built-in function calls against JSON data. The token reports yp.METHOD until
 * setArguments supplies argument tokens, then yp.CALL; ExpressionBuilder refuses a yp.METHOD token
 * as an operand. evaluate computes every argument first and then dispatches on the name. Numeric
 * functions require Number values through number(), while len and concat format values with
 * ExpressionParser.format.
 */
package token;

import com.bytedance.adsdk.yp.dk.dk;
import com.bytedance.adsdk.yp.yp.kt.yp;

import org.json.JSONArray;
import org.json.JSONObject;

import expression.ExpressionParser;
import node.Token;

/**
 * A call name(args). Until its ')' is read it marks the call's start on the parse stack (METHOD);
 * with its arguments set it is a finished call.
 * Functions: abs(x), max(a, b, ...), min(a, b, ...), round(x), len(s | array), concat(a, ...),
 * if(cond, then, else).
 */
public class FunctionToken extends Token {
    private final String name;
    private Token[] arguments;

    public FunctionToken(String name) {
        this.name = name;
    }

    public void setArguments(Token[] arguments) {
        this.arguments = arguments;
    }

    @Override
    public Object getType() {
        return arguments == null ? yp.METHOD : yp.CALL;
    }

    @Override
    public Object evaluate(JSONObject data) {
        if (arguments == null) {
            throw new dk("Unclosed call", name + "(");
        }
        // All arguments are evaluated before dispatch, so if() evaluates both branches, and an
        // error in either branch propagates.
        Object[] args = new Object[arguments.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = arguments[i].evaluate(data);
        }
        switch (name) {
            case "abs":
                return Math.abs(number(args, 0));
            case "round":
                // Math.round rounds halves up, 2.5 to 3 and -2.5 to -2; the cast keeps results as
                // doubles.
                return (double) Math.round(number(args, 0));
            case "max":
            case "min": {
                // With no arguments, number() throws; max(3, 7, 5) folds 3, then 7, then 7.
                double result = number(args, 0);
                for (int i = 1; i < args.length; i++) {
                    result = "max".equals(name) ? Math.max(result, number(args, i)) : Math.min(result, number(args, i));
                }
                return result;
            }
            case "len":
                if (args.length == 1 && args[0] instanceof JSONArray) {
                    return (double) ((JSONArray) args[0]).length();
                }
                // Non-array input counts formatted characters; with zero or several arguments,
                // null is formatted instead.
                return (double) ExpressionParser.format(args.length == 1 ? args[0] : null).length();
            case "concat": {
                StringBuilder sb = new StringBuilder();
                for (Object arg : args) {
                    sb.append(ExpressionParser.format(arg));
                }
                return sb.toString();
            }
            case "if":
                if (args.length != 3) {
                    throw new dk("if needs 3 arguments", name);
                }
                return ExpressionParser.isTrue(args[0]) ? args[1] : args[2];
            default:
                throw new dk("Unknown function", name);
        }
    }

    private double number(Object[] args, int i) {
        // Numeric strings are rejected here, unlike OperatorToken's number(), which parses them.
        if (i >= args.length || !(args[i] instanceof Number)) {
            throw new dk("Number argument " + i + " expected", name);
        }
        return ((Number) args[i]).doubleValue();
    }
}
