/*
 * ASCII-only character tests: accented letters, non-ASCII digits, form feed and other Unicode
 * spaces all return false.
 */
package util;

public class CharClassifier {

    public static boolean isLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isOperatorChar(char c) {
        return "+-*/%=!<>&|".indexOf(c) >= 0;
    }

    public static boolean isWhitespace(char c) {
        return c == ' ' || c == '\t' || c == '\n' || c == '\r';
    }
}
