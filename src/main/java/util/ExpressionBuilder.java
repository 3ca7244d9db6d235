/*
 * Uses two stacks, one for operands and one for operators. Each operator first reduces every
 * stacked operator of equal or higher precedence. reduce pops two operands, hands them to the
 * operator with setOperands and pushes the operator back as one operand. The text before offset
 * serves only as the fragment in each dk thrown.
 */
package util;

import com.bytedance.adsdk.yp.dk.dk;
import com.bytedance.adsdk.yp.yp.kt.v;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import node.Token;
import token.OperatorToken;

/**
 * Folds a source-order run "operand (operator operand)*" into one token by operator precedence,
 * left to right among equals.
 */
public class ExpressionBuilder {

    public static Token build(List<Token> tokens, String expression, int offset) {
        String fragment = expression.substring(0, Math.min(offset, expression.length()));
        if (tokens.isEmpty()) {
            throw new dk("Empty expression", fragment);
        }
        Deque<Token> operands = new ArrayDeque<>();
        Deque<OperatorToken> operators = new ArrayDeque<>();
        boolean expectOperand = true;
        for (Token token : tokens) {
            boolean isOperator = token.getType() instanceof v;
            // Operands and operators must alternate, starting and ending with an operand; a symbol
            // or an unclosed call is never an operand.
            if (isOperator == expectOperand || (!isOperator && !isOperand(token))) {
                throw new dk("Unexpected token", fragment);
            }
            if (isOperator) {
                OperatorToken op = (OperatorToken) token;
                // For a - b - c, >= reduces (a - b) before pushing the second -, so equal
                // operators group left to right.
                while (!operators.isEmpty() && operators.peek().getOperator().getPrecedence() >= op.getOperator().getPrecedence()) {
                    reduce(operands, operators);
                }
                operators.push(op);
            } else {
                operands.push(token);
            }
            expectOperand = isOperator;
        }
        // A trailing operator, as in "a +", leaves expectOperand true.
        if (expectOperand) {
            throw new dk("Missing operand", fragment);
        }
        while (!operators.isEmpty()) {
            reduce(operands, operators);
        }
        return operands.pop();
    }

    private static boolean isOperand(Token token) {
        Object type = token.getType();
        return !(type instanceof com.bytedance.adsdk.yp.yp.kt.kt) && type != com.bytedance.adsdk.yp.yp.kt.yp.METHOD;
    }

    private static void reduce(Deque<Token> operands, Deque<OperatorToken> operators) {
        Token right = operands.pop();
        Token left = operands.pop();
        OperatorToken op = operators.pop();
        op.setOperands(left, right);
        operands.push(op);
    }
}
