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
        char c1;
        String name;
        for (; ; ) {
            c1 = charAt(pointer, expression);

            // The name must be followed directly by '(' with no whitespace. The '(' is consumed
            // here and not pushed, so the FunctionToken itself is the marker RightParenParser pops
            // back to.
            if (CharClassifier.isLetter(c1) || CharClassifier.isDigit(c1)) {
                pointer++;
                continue;
            }
            if (c1 != '(') {
                // This passes the original offset, so the next parser sees the whole word again.
                return chain.proceed(expression, offset, tokenStack);
            }
            name = expression.substring(start, pointer);
            FunctionToken funcToken = new FunctionToken(name);
            tokenStack.push(funcToken);

            return pointer + 1;
        }
    }
}
