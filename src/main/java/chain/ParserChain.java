package chain;

import com.bytedance.adsdk.yp.dk.dk;

import java.util.Deque;
import java.util.List;

import expression.parser.TokenParser;
import node.Token;

/**
 * Hands the input to each parser in turn until one reads a token. A chain serves one token.
 */
public class ParserChain {
    private final List<TokenParser> parsers;
    private int next;

    public ParserChain(List<TokenParser> parsers) {
        this.parsers = parsers;
    }

    public int proceed(String expression, int offset, Deque<Token> stack) {
        if (next < parsers.size()) {
            return parsers.get(next++).parse(expression, offset, stack, this);
        }
        if (offset >= expression.length()) {
            return offset;
        }
        throw new dk("Unrecognized character", expression.substring(offset));
    }
}
