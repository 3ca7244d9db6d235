/*
 * Consumes a '(' at the offset by pushing a LEFT_PAREN SymbolToken, which RightParenParser later
 * pops back to as the group boundary; other characters go to the chain.
 */
package expression.parser;

import com.bytedance.adsdk.yp.yp.kt.kt;

import java.util.Deque;

import chain.ParserChain;
import node.Token;
import token.SymbolToken;

/**
 * 左括号解析器
 */
public class LeftParenParser extends TokenParser {
    @Override
    public int parse(String expression, int offset, Deque<Token> tokenStack, ParserChain chain) {
        char c = charAt(offset, expression);
        if ('(' != c) {
            return chain.proceed(expression, offset, tokenStack);
        }
        tokenStack.push(new SymbolToken(kt.LEFT_PAREN));
        return offset + 1;
    }
}
