/*
 * On ')' it closes the innermost open group on the token stack. It pops tokens back to the nearest
 * method token or LEFT_PAREN. A plain group collapses into one token through
 * ExpressionBuilder.build, while a function call has its comma-separated pieces built into
 * argument tokens and is pushed back with them.
 */
package expression.parser;

import com.bytedance.adsdk.yp.yp.kt.kt;
import com.bytedance.adsdk.yp.yp.kt.yp;

import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

import chain.ParserChain;
import node.Token;
import token.FunctionToken;
import util.ExpressionBuilder;

/**
 * 右括号解析器
 */
public class RightParenParser extends TokenParser {

    @Override
    public int parse(String expression, int offset, Deque<Token> tokenStack, ParserChain chain) {
        char c = charAt(offset, expression);
        if (')' != c) {
            return chain.proceed(expression, offset, tokenStack);
        }

        LinkedList<Token> paramTokens = new LinkedList<>();
        // pollFirst takes from the same end that push writes to, and addFirst restores source
        // order: after pushes of a, +, b the list ends as a, +, b.
        Token ele = tokenStack.pollFirst();
        while (ele != null && ele.getType() != yp.METHOD &&
                ele.getType() != kt.LEFT_PAREN
        ) {
            paramTokens.addFirst(ele);
            ele = tokenStack.pollFirst();
        }
        // Running out of tokens without finding an opener means the ')' is unmatched; the text
        // before it is reported.
        if (ele == null) {
            throw new IllegalArgumentException(expression.substring(0, offset));
        }
        if (ele.getType() == yp.METHOD) {

            FunctionToken methodToken = (FunctionToken) ele;

            List<Token> paramExpTokens = new LinkedList<>();
            LinkedList<Token> tmpTokens = new LinkedList<>();
            // Each comma closes one argument, and a final piece with no trailing comma is added
            // after the loop, so f() ends up with no arguments.
            for (Token paramTk : paramTokens) {
                if (paramTk.getType() == kt.COMMA) {
                    paramExpTokens.add(ExpressionBuilder.build(tmpTokens, expression, offset));
                    tmpTokens.clear();
                } else {
                    tmpTokens.addLast(paramTk);
                }
            }

            if (!tmpTokens.isEmpty()) {
                paramExpTokens.add(ExpressionBuilder.build(tmpTokens, expression, offset));
            }

            methodToken.setArguments(paramExpTokens.toArray(new Token[paramExpTokens.size()]));
            tokenStack.push(methodToken);
        } else {
            tokenStack.push(ExpressionBuilder.build(paramTokens, expression, offset));
        }
        return offset + 1;
    }
}
