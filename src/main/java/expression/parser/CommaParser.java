/*
 * Recognises a single comma at the offset. It pushes a comma SymbolToken and advances one
 * character; any other character goes on to the next parser in the chain with the offset
 * unchanged.
 */
package expression.parser;

import com.bytedance.adsdk.yp.yp.kt.kt;

import java.util.Deque;

import chain.ParserChain;
import node.Token;
import token.SymbolToken;

/**
 * 逗号解析器
 */
public class CommaParser extends TokenParser {

    @Override
    public int parse(String expression, int offset, Deque<Token> tokenStack, ParserChain chain) {
        char c = charAt(offset, expression);
        if (',' != c) {
            return chain.proceed(expression, offset, tokenStack);
        }
        tokenStack.push(new SymbolToken(kt.COMMA));

        return offset + 1;
    }
}
