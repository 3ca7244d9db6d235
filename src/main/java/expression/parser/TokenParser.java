package expression.parser;

import java.util.Deque;

import chain.ParserChain;
import node.Token;
import util.CharClassifier;

/**
 * Token 解析器
 */
public abstract class TokenParser {
    /**
     * Token 解析
     *
     * @param expression 表达式
     * @param offset     指针
     * @param tokenStack Token 栈
     * @param chain      执行链
     * @return 本次解析之后的指针
     * @throws IllegalArgumentException 参数异常
     */
    public abstract int parse(String expression, int offset, Deque<Token> tokenStack, ParserChain chain);

    /**
     * 字符获取
     *
     * @param offset 指针
     * @return 当前指针对应的字符，越界时返回 0x1A
     */
    public char charAt(int offset, String expression) {
        // Reading past the end returns 26 instead of throwing. This lets scanners look one or two
        // characters ahead without their own bounds checks.
        if (offset >= expression.length()) {
            return 26;
        }
        return expression.charAt(offset);
    }

    /**
     * 如果是空白符，则指针后移，获取最终指针
     *
     * @param offset 原始指针
     * @return 最终指针
     */
    public int skipWhitespace(int offset, String expression) {
        while (CharClassifier.isWhitespace(charAt(offset, expression))) {
            offset++;
        }
        return offset;
    }

    /**
     * 标识符解析, 不具备真正解析功能，只是查窥视之用
     *
     * @param offset 起始指针
     * @return 标识符结束后的指针
     */
    public int getIdentifier(int offset, String expression) {
        // This only measures the run of letters and digits. It pushes nothing and leaves the stack
        // untouched.
        int i = 0;
        for (; ; ) {
            char c = charAt(offset + i, expression);
            if (CharClassifier.isLetter(c) || CharClassifier.isDigit(c)) {
                i++;
            } else {
                return offset + i;
            }
        }
    }
}
