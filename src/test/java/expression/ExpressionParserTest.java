/*
 * Tests ExpressionParser against one JSONObject. Parts marked with ${...} are evaluated using data
 * paths, list indexes, arithmetic, comparisons, logic, string concatenation and named functions,
 * and each result replaces its marker in the text. Text without a marker comes back as given. Each
 * bad expression must throw dk with a message ending in ": " plus the failing fragment. JUnit
 * makes a new instance per test, so data is built fresh for each.
 */
package expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bytedance.adsdk.yp.dk.dk;

import org.json.JSONObject;
import org.junit.Test;

public class ExpressionParserTest {

    private final JSONObject data;

    public ExpressionParserTest() throws Exception {
        // org.json's lenient parser accepts the unquoted keys and single-quoted strings used here.
        data = new JSONObject("{n: 5, ok: true, user: {name: 'Li', tags: ['a', 'b']}}");
    }

    @Test
    public void resolvesMarkedExpressionsAgainstData() {
        // Literal text around the two markers is kept, and tags[1] picks the second element.
        assertEquals("Hi Li, b!", ExpressionParser.parse("Hi ${user.name}, ${user.tags[1]}!", data));
        // A whole-number product prints as "10", while 5 / 2 below keeps its fraction as "2.5"
        // rather than dividing as integers.
        assertEquals("10", ExpressionParser.parse("${n * 2}", data));
        assertEquals("2.5", ExpressionParser.parse("${n / 2}", data));
        // A path through a missing key gives an empty string, not an error, even one level deeper.
        assertEquals("", ExpressionParser.parse("${user.missing.deeper}", data));
        assertEquals("true", ExpressionParser.parse("${n >= 5 && ok}", data));
        assertEquals("Li!", ExpressionParser.resolve("${user.name + '!'}", data));
        // Values without a marker come back unchanged; null text and null data are accepted.
        assertEquals("#FFC642", ExpressionParser.parse("#FFC642", data));
        assertEquals("", ExpressionParser.parse("", null));
        assertNull(ExpressionParser.parse(null, data));
        assertEquals("3", ExpressionParser.parse("${1 + 2}", null));
    }

    @Test
    public void foldsOperatorsByPrecedence() {
        assertEquals("7", ExpressionParser.parse("${1 + 2 * 3}", null));
        assertEquals("9", ExpressionParser.parse("${(1 + 2) * 3}", null));
        // Operators group left to right: (10 - 4) - 3 is 3, while 10 - (4 - 3) would be 9.
        assertEquals("3", ExpressionParser.parse("${10 - 4 - 3}", null));
        // % binds tighter than -, so (7 % 4) - 2 gives 1.
        assertEquals("1", ExpressionParser.parse("${7 % 4 - 2}", null));
        // The right side divides by zero, yet with a true left side the result is "true" and no
        // exception is thrown.
        assertEquals("true", ExpressionParser.parse("${1 + 1 == 2 || 1 / 0 > 1}", null));
        assertEquals("false", ExpressionParser.parse("${2 < 1 && true}", null));
        assertEquals("-1", ExpressionParser.parse("${(-1)}", null));
        // Once a string is on the left, + concatenates, so 'a' + 'b' + 5 gives "ab5".
        assertEquals("ab5", ExpressionParser.parse("${'a' + 'b' + n}", data));
    }

    @Test
    public void evaluatesNestedFunctionCalls() {
        // abs(-3) is 3 and min(5, 2) is 2, so max of 3, 2 and 1 is 3; calls nest, and max takes
        // three arguments.
        assertEquals("3", ExpressionParser.parse("${max(abs(-3), min(n, 2), 1)}", data));
        assertEquals("4", ExpressionParser.parse("${(max(1, 2) + 2)}", null));
        assertEquals("1", ExpressionParser.parse("${max(1, -2)}", null));
        // n == 5 holds, so if returns its second argument, 'five'.
        assertEquals("five", ExpressionParser.parse("${if(n == 5, 'five', concat('n', n))}", data));
        assertEquals("2", ExpressionParser.parse("${len(user.tags)}", data));
    }

    @Test
    public void errorsRaiseTheExpressionExceptionWithTheFragment() {
        assertError("${1 +}", "1 +");
        assertError("${(1}", "(1");
        assertError("${1 2}", "1 2");
        // The fragment starts at the unrecognised "@", not at the start of the expression.
        assertError("${n @ 2}", "@ 2");
        assertError("${nope(1)}", "nope");
        assertError("${'abc' + }", "'abc' + ");
        assertError("${- x}", "- x");
        // An unclosed marker reports from "${" to the end of the text.
        assertError("x ${n", "${n");
    }

    /**
     * fail throws an AssertionError, which the dk catch does not take, so a parse that returns
     * normally fails the test with the text as its message.
     */
    private void assertError(String text, String fragment) {
        try {
            ExpressionParser.parse(text, data);
            fail(text);
        } catch (dk e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith(": " + fragment));
        }
    }
}
