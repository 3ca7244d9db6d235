/*
 * Turns a run that starts with a letter or '$' into one token. The run goes on over letters,
 * digits and . [ ] _ - $, and its text becomes a KeywordToken when dk.dk returns non-null for it,
 * or an IdentifierToken otherwise. Any other starting character goes to the chain unchanged.
 */
package expression.parser;

import com.bytedance.adsdk.yp.yp.kt.dk;

import java.util.Deque;

import chain.ParserChain;
import node.Token;
import token.IdentifierToken;
import token.KeywordToken;
import util.CharClassifier;

/**
 * 标识符解析, 标识符以字母或者 $ 开头，后续可包含字母、数字及 . [ ] _ - $
 */
public class IdentifierParser extends TokenParser {
    @Override
    public int parse(String expression, int offset, Deque<Token> tokenStack, ParserChain chain) {
        char c = charAt(offset, expression);
        if (CharClassifier.isLetter(c) || c == '$') {
            return parseIdentifier(expression, offset, tokenStack);
        }
        return chain.proceed(expression, offset, tokenStack);
    }

    /**
     * Returns the offset just past the run. Because '.', '[', ']' and '-' are accepted, text such
     * as a.b[0] or a-b is read as a single identifier token, so a-b is not split into a
     * subtraction.
     */
    public final int parseIdentifier(String expression, int offset, Deque<Token> tokenStack) {
        int i = 0;
        for (; ; ) {
            char c = charAt(offset + i, expression);
            if (CharClassifier.isLetter(c)
                    || CharClassifier.isDigit(c)
                    || '.' == c
                    || '[' == c
                    || ']' == c
                    || '_' == c
                    || '-' == c
                    || '$' == c
            ) {
                i++;
            } else {

                String identifier = expression.substring(offset, offset + i);
                if (dk.dk(identifier) != null) {
                    tokenStack.push(new KeywordToken(identifier));
                } else {
                    tokenStack.push(new IdentifierToken(identifier));
                }
                return offset + i;
            }
        }
    }
}
