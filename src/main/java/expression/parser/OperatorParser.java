/*
 * Matches operators greedily. When the character at the offset passes
 * CharClassifier.isOperatorChar, it first tries the two-character text with v.dk and then the
 * single character. It pushes an OperatorToken and advances by the length that matched.
 */
package expression.parser;

import com.bytedance.adsdk.yp.yp.kt.v;

import java.util.Deque;

import chain.ParserChain;
import node.Token;
import token.OperatorToken;
import util.CharClassifier;

/**
 * 操作符解析器
 */
public class OperatorParser extends TokenParser {
    @Override
    public int parse(String expression, int offset, Deque<Token> tokenStack, ParserChain chain) {
        char c = charAt(offset, expression);
        if (!CharClassifier.isOperatorChar(c)) {
            return chain.proceed(expression, offset, tokenStack);
        }
        // Two characters are tried first so a two-character operator is not split into two
        // one-character ones; past the end, the second character is the sentinel 26 from charAt.
        String two = new String(new char[]{charAt(offset, expression), charAt(offset + 1, expression)});

        if (v.dk(two) != null) {
            v operator = v.dk(two);
            tokenStack.push(new OperatorToken(operator));
            return offset + 2;
        }


        String one = String.valueOf(charAt(offset, expression));
        if (v.dk(one) != null) {
            v operator = v.dk(one);
            tokenStack.push(new OperatorToken(operator));
            return offset + 1;
        }
        throw new IllegalArgumentException("Unrecognized:" + one + "examine:" + expression.substring(0, offset));
    }
}
