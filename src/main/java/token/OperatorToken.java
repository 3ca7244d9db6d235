/*
 * Evaluates a binary operator over two operand tokens. Before setOperands, its type is its v
 * operator, which ExpressionBuilder treats as an operator. Afterwards its type is yp.EXPRESSION,
 * and it counts as an operand. evaluate settles AND and OR first, then EQ, NE and ADD on raw
 * values, then all other operators on doubles.
 */
package token;

import com.bytedance.adsdk.yp.dk.dk;
import com.bytedance.adsdk.yp.yp.kt.v;
import com.bytedance.adsdk.yp.yp.kt.yp;

import org.json.JSONObject;

import expression.ExpressionParser;
import node.Token;

/**
 * An operator; once ExpressionBuilder gives it its operands it is a folded expression.
 */
public class OperatorToken extends Token {
    private final v operator;
    private Token left;
    private Token right;

    public OperatorToken(v operator) {
        this.operator = operator;
    }

    public v getOperator() {
        return operator;
    }

    public void setOperands(Token left, Token right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public Object getType() {
        return left == null ? operator : yp.EXPRESSION;
    }

    @Override
    public Object evaluate(JSONObject data) {
        Object a = left.evaluate(data);
        switch (operator) {
            case AND:
                // The right side is evaluated only if needed, and the result is a Boolean, not
                // either operand's value.
                return ExpressionParser.isTrue(a) && ExpressionParser.isTrue(right.evaluate(data));
            case OR:
                return ExpressionParser.isTrue(a) || ExpressionParser.isTrue(right.evaluate(data));
            default:
                break;
        }
        Object b = right.evaluate(data);
        switch (operator) {
            case EQ:
                return ExpressionParser.isEqual(a, b);
            case NE:
                return !ExpressionParser.isEqual(a, b);
            case ADD:
                // If either side is not a Number, including null, + joins the formatted texts; 1 +
                // 2 gives 3.0.
                if (!(a instanceof Number) || !(b instanceof Number)) {
                    return ExpressionParser.format(a) + ExpressionParser.format(b);
                }
                return number(a) + number(b);
            default:
                break;
        }
        double x = number(a);
        double y = number(b);
        switch (operator) {
            case LT:
                return x < y;
            case LE:
                return x <= y;
            case GT:
                return x > y;
            case GE:
                return x >= y;
            case SUB:
                return x - y;
            case MUL:
                return x * y;
            case DIV:
                // Double rules apply: 1 / 0 gives Infinity and 0 / 0 gives NaN, with no error.
                return x / y;
            default:
                // Every operator not matched above lands here as a remainder: 7 % 3 gives 1.0.
                return x % y;
        }
    }

    private double number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            // Text such as "4" is parsed, so "4" - 1 gives 3.0; null or true throws dk.
            return Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            throw new dk("Not a number for '" + operator.getSymbol() + "'", String.valueOf(value));
        }
    }
}
