/*
 * Reads numeric literals, optionally starting with '-', into NumberTokens that hold the raw text.
 * isNegativeNumberStart looks at the top of the token stack to decide whether a '-' begins a
 * number or is left to another parser. parse then scans digits with at most one decimal point.
 */
package expression.parser;

import com.bytedance.adsdk.yp.yp.kt.v;

import java.util.Deque;

import chain.ParserChain;
import node.Token;
import token.NumberToken;
import util.CharClassifier;

/**
 * 数字解析器
 */
public class NumberParser extends TokenParser {
    @Override
    public int parse(String expression, int offset, Deque<Token> tokenStack, ParserChain chain) {

        // Despite its name, the check is also true for any digit at the offset, not just for a
        // qualifying '-'.
        if (!isNegativeNumberStart(expression, offset, tokenStack)) {
            // 不是数字
            return chain.proceed(expression, offset, tokenStack);
        }

        int i = 0;
        // 以符号开头
        char c = charAt(offset, expression);
        if (c == '-') {
            i = 1;
        }

        boolean seenPoint = false;
        while (true) {
            c = charAt(offset + i, expression);
            if (CharClassifier.isDigit(c)) {
                i++;
            } else if (!seenPoint && c == '.') {
                i++;
                seenPoint = true;
            } else if (c == '.') {
                // A second point is an error; for example 1.2.3 throws once the scan reaches the
                // second '.'.
                throw new IllegalArgumentException("Illegal negative number format, problem interval:" + expression.substring(offset, offset + i));
            } else {
                // Any other character ends the literal and is left for the next parse call.
                tokenStack.push(new NumberToken(expression.substring(offset, offset + i)));
                return offset + i;
            }
        }
    }


    /**
     * 判断当前位置是否为数字开头。
     * '-' 仅在栈顶为空或为运算符、且其后紧跟数字时视为负号；
     * 栈顶为其他 Token 时视为减号。
     */
    public final boolean isNegativeNumberStart(String expression, int offset, Deque<Token> tokenStack) {

        if ('-' == charAt(offset, expression)) {

            // A '-' that follows a token whose type makes v.dk false is not a number start, so
            // parse passes it on to the chain.
            if (tokenStack.peek() != null &&
                    !v.dk(tokenStack.peek().getType())) {
                return false;
            }
            if (CharClassifier.isDigit(charAt(offset + 1, expression))) {
                return true;
            }

            throw new IllegalArgumentException("Unrecognized - symbol, not a negative number or operator, problem range:"
                    + expression.substring(0, offset));

        }
        return CharClassifier.isDigit(charAt(offset, expression));
    }
}
