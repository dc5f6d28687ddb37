/*
 * Checks precedence, unary minus, normalized text, variables that persist across reads, and the
 * error message for each kind of bad input.
 */
package dravolix.math.operations.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dravolix.math.operations.MathException;
import org.junit.Test;

public class DravolixExpressionReaderTest {
    DravolixExpressionReader reader = new DravolixExpressionReader();

    double read(String note) throws MathException {
        return reader.readOperation(note).result();
    }

    @Test
    public void precedenceAndParentheses() throws MathException {
        assertEquals(7, read("1 + 2 * 3"), 0);
        assertEquals(1, read("8 / 4 / 2"), 0);
        assertEquals(-15, read("-(2 + 3) * 3"), 0);
        // The second minus is unary: 2 - (-3) = 5.
        assertEquals(5, read("2 - -3"), 0);
        assertEquals("-(2 + 3) * 3", reader.readOperation("-( 2+3 )*3").getOperation(0).toString());
    }

    @Test
    public void variablesStayBetweenReads() throws MathException {
        read("x = 2.5\nعدد_1 = 4");
        // x becomes 2.5 + 1 = 3.5, and 3.5 * 4 = 14.
        assertEquals(14, read("x = x + 1\nx * عدد_1"), 0);
        assertEquals(3.5, reader.getOperatorSource().getLocalVariables().get("x").result(), 0);
    }

    @Test
    public void mistakesNameWhatIsWrong() {
        // " \n" splits into a blank line with no tokens, so the note holds no statement.
        String[][] cases = {{" \n", "no statement"}, {"2 +", "ends too soon"}, {"(3", "ends too soon"},
            {"4 4", "unexpected 4"}, {"z", "variable z"}, {"F(1)", "function F"},
            {"1.2.3", "number 1.2.3"}};
        for (String[] c : cases) {
            try {
                read(c[0]);
                fail(c[0]);
            } catch (MathException e) {
                assertTrue(e.getMessage(), e.getMessage().contains(c[1]));
                // Only the malformed number carries a NumberFormatException cause.
                assertEquals(c[0].equals("1.2.3"), e.getCause() instanceof NumberFormatException);
            }
        }
    }
}
