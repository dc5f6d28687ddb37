/*
 * Drives NoteCalculator through its Swing components, taken by index: the row at 1 holds the input
 * field, the answer field and buttons from index 4, and component 2 scrolls a table of variables.
 * Buttons 0, 1 and 2 are used as calculate, clear and orientation toggle. The tests check answers,
 * table rows, cleared state, right-to-left switching, the output of Print, nested ToBinary and
 * argument-count errors.
 */
package dravolix.test.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dravolix.math.operations.MathException;
import java.awt.ComponentOrientation;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;
import org.junit.Test;

public class NoteCalculatorTest {
    NoteCalculator calculator = new NoteCalculator();
    /**
     * The casts depend on the layout order; moving a component breaks these fields.
     */
    JPanel row = (JPanel) calculator.getComponent(1);
    JTextField field = (JTextField) row.getComponent(1);
    JTextField answer = (JTextField) row.getComponent(3);
    TableModel table = ((JTable) ((JScrollPane) calculator.getComponent(2)).getViewport().getView()).getModel();

    void press(int button) {
        ((AbstractButton) row.getComponent(4 + button)).doClick();
    }

    String calculate(String note) {
        calculator.setText(note);
        press(0);
        return answer.getText();
    }

    @Test
    public void calculatesNotesAndKeepsVariablesUntilCleared() {
        // x = 2, the blank line is skipped, y = 2 * 3 + 1 = 7, and the last line gives 7 + 1 = 8.
        assertEquals("8.0", calculate("x = 2\n\ny = x * 3 + 1\ny + 1"));
        assertEquals("y + 1", field.getText());
        assertEquals(2, table.getRowCount());
        assertEquals("y", table.getValueAt(1, 0));
        // Column 1 shows the variable's expression text, column 2 its value.
        assertEquals("x * 3 + 1", table.getValueAt(1, 1).toString());
        assertEquals(7.0, table.getValueAt(1, 2));
        // Variables survive between calculations: 7 - 2 = 5.
        assertEquals("5.0", calculate("y - x"));
        press(1);
        assertEquals("", calculator.area.getText());
        assertEquals(0, table.getRowCount());
    }

    @Test
    public void toggleFlipsNoteAndArgument() {
        press(2);
        assertEquals(ComponentOrientation.RIGHT_TO_LEFT, calculator.area.getComponentOrientation());
        assertEquals(ComponentOrientation.RIGHT_TO_LEFT, field.getComponentOrientation());
        press(2);
        assertEquals(ComponentOrientation.LEFT_TO_RIGHT, field.getComponentOrientation());
    }

    @Test
    public void printWritesEachArgumentOnOneLine() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            // Print evaluates to 0 and writes each argument followed by a tab, then a line
            // separator.
            assertEquals("0.0", calculate("y = 11\nPrint(1, 2 + 3, y)"));
        } finally {
            System.setOut(out);
        }
        assertEquals("1.0\t5.0\t11.0\t" + System.lineSeparator(), printed.toString());
    }

    @Test
    public void toBinaryWorksNestedAfterClearBuffer() {
        press(1);
        // The outer call treats the inner result as a decimal: 5.9 gives 101, and 101 gives
        // 1100101.
        assertEquals("1100101.0", calculate("ToBinary(ToBinary(5.9))"));
    }

    @Test
    public void toBinaryNeedsOneArgument() {
        for (String note : new String[] {"ToBinary(1, 2)", "ToBinary()"}) {
            try {
                // Uses the reader on its own, without the panel; the message matches the format of
                // Function.checkReady.
                NoteCalculator.newReader().readOperation(note).result();
                fail(note);
            } catch (MathException e) {
                assertTrue(e.getMessage().startsWith("ToBinary takes 1 argument"));
            }
        }
    }
}
