/*
 * Skips any whitespace at the offset and always hands the new offset on to the chain, pushing no
 * token itself.
 */
package expression.parser;

import java.util.Deque;

import chain.ParserChain;
import node.Token;

/**
 * 空白符解析器
 */
public class WhitespaceParser extends TokenParser {
    @Override
    public int parse(String expression, int offset, Deque<Token> tokenStack, ParserChain chain) {
        return chain.proceed(expression, skipWhitespace(offset, expression), tokenStack);
    }
}
