/*
 * Reads a single-quoted literal with no escape handling. The text up to the next quote becomes a
 * StringToken without the quotes, and the returned offset is past the closing quote.
 */
package expression.parser;

import com.bytedance.adsdk.yp.dk.dk;

import java.util.Deque;

import chain.ParserChain;
import node.Token;
import token.StringToken;

/**
 * 字符串表达式解析器
 */
public class StringLiteralParser extends TokenParser {
    //字符串表达式 'abc'
    @Override
    public int parse(String expression, int offset, Deque<Token> tokenStack, ParserChain chain) {
        char c = charAt(offset, expression);
        if ('\'' != c) {
            return chain.proceed(expression, offset, tokenStack);
        }

        int i = offset + 1;
        int length = expression.length();

        for (; i < length; i++) {
            char ch = charAt(i, expression);
            if (ch == '\'') {
                break;
            }
        }

        // If the loop reached the end, charAt returns 26 rather than a quote, so an unterminated
        // literal throws.
        c = charAt(i, expression);

        if (c != '\'') {
            throw new dk("String expression not surrounded by '", expression.substring(offset));
        }
        String str = expression.substring(offset + 1, i);
        tokenStack.push(new StringToken(str));
        return i + 1;
    }
}
