/*
 * Reads a run of letters and digits. Only if '(' follows it directly does it push a FunctionToken
 * named by that run and return the offset past the '('; otherwise it consumes nothing and defers
 * to the chain.
 */
package expression.parser;

import java.util.Deque;

import chain.ParserChain;
import node.Token;
import token.FunctionToken;
import util.CharClassifier;

/**
 * Function 名称解析器，名称须紧跟 '('
 */
public class FunctionNameParser extends TokenParser {
    @Override
    public int parse(String expression, int offset, Deque<Token> tokenStack, ParserChain chain) {
        int start = offset;
        int pointer = offset;
        char c;
        String name;
        for (; ; ) {
            c = charAt(pointer, expression);

            if (CharClassifier.isLetter(c) || CharClassifier.isDigit(c)) {
                pointer++;
                continue;
            }
            if (c != '(') {
                // Passes the original offset, not pointer, so the next parser rescans the run from
                // its start.
                return chain.proceed(expression, offset, tokenStack);
            }
            name = expression.substring(start, pointer);
            tokenStack.push(new FunctionToken(name));

            return pointer + 1;
        }
    }
}
