/*
 * Tokenizes an expression by running a ParserChain over the fixed PARSERS list into a deque,
 * drains the deque from its last end into a list, and has ExpressionBuilder evaluate that list
 * against the data. parse splices each ${...} result into the text through format. isTrue and
 * isEqual judge values by the same numeric and formatted-text rules.
 */
package expression;

import com.bytedance.adsdk.yp.dk.dk;

import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

import chain.ParserChain;
import expression.parser.CommaParser;
import expression.parser.FunctionNameParser;
import expression.parser.IdentifierParser;
import expression.parser.LeftParenParser;
import expression.parser.NumberParser;
import expression.parser.OperatorParser;
import expression.parser.RightParenParser;
import expression.parser.StringLiteralParser;
import expression.parser.TokenParser;
import expression.parser.WhitespaceParser;
import node.Token;
import util.ExpressionBuilder;

/**
 * Resolves the expressions marked as ${...} inside a text against JSON data. A text that is one
 * expression gives that expression's value; otherwise each ${...} is replaced by its value, and a
 * text without any comes back unchanged. A null value shows as "".
 */
public class ExpressionParser {

    /**
     * Shared by every call, and a new ParserChain over this list is made for each token.
     */
    private static final List<TokenParser> PARSERS = Arrays.asList(
            new WhitespaceParser(),
            new StringLiteralParser(),
            new NumberParser(),
            new LeftParenParser(),
            new FunctionNameParser(),
            new IdentifierParser(),
            new OperatorParser(),
            new CommaParser(),
            new RightParenParser());

    public static String parse(String text, JSONObject data) {
        if (text == null || !text.contains("${")) {
            return text;
        }
        StringBuilder out = new StringBuilder();
        int from = 0;
        int start;
        while ((start = text.indexOf("${", from)) >= 0) {
            // The search starts after the ${. For example, in "a${x}b" start is 1 and end is 4, so
            // "x" is evaluated and the result is "a" + value + "b".
            int end = closingBrace(text, start + 2);
            if (end < 0) {
                // An unmatched ${ fails the whole text instead of being left as literal text.
                throw new dk("Unclosed ${", text.substring(start));
            }
            out.append(text, from, start).append(format(evaluate(text.substring(start + 2, end), data)));
            from = end + 1;
        }
        return out.append(text.substring(from)).toString();
    }

    public static String resolve(String text, JSONObject data) {
        return parse(text, data);
    }

    /**
     * Evaluates one bare expression (without ${ }).
     */
    public static Object evaluate(String expression, JSONObject data) {
        try {
            Deque<Token> stack = new ArrayDeque<>();
            int offset = 0;
            // Each proceed call must return an offset past the one it was given, or this loop does
            // not end.
            while (offset < expression.length()) {
                offset = new ParserChain(PARSERS).proceed(expression, offset, stack);
            }
            List<Token> tokens = new LinkedList<>();
            while (!stack.isEmpty()) {
                tokens.add(stack.pollLast());
            }
            return ExpressionBuilder.build(tokens, expression, expression.length()).evaluate(data);
        } catch (dk e) {
            throw e;
        } catch (RuntimeException e) {
            throw new dk(String.valueOf(e.getMessage()), expression);
        }
    }

    /**
     * Each single quote flips a quoted state, so a } inside a string literal does not close the
     * expression. For example, ${'a}b'} ends at its last brace. There is no escaping, so every
     * quote flips the state.
     */
    private static int closingBrace(String text, int from) {
        boolean quoted = false;
        for (int i = from; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            } else if (c == '}' && !quoted) {
                return i;
            }
        }
        return -1;
    }

    public static String format(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            // Whole doubles print without a fraction. For example, 3.0 gives "3" while 2.5 stays
            // "2.5". Values of 1e15 or more keep Java's own form, such as "1.0E15".
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) {
                return String.valueOf((long) d);
            }
        }
        return String.valueOf(value);
    }

    public static boolean isTrue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // Numbers are true unless zero. Other values are true when their text is non-empty, so
            // "" is false but the string "false" is true.
            return ((Number) value).doubleValue() != 0;
        }
        return value != null && !format(value).isEmpty();
    }

    public static boolean isEqual(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            // Numbers compare as doubles, so 1 equals 1.0. Two nulls are equal, and one null never
            // equals a value. Anything else compares by formatted text, so the string "3" equals
            // 3.0.
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        if (a == null || b == null) {
            return a == b;
        }
        return format(a).equals(format(b));
    }
}
