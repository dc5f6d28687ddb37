/*
 * A Swing panel that evaluates the whole text area as one expression script, shows the overall
 * result beside the last operation of the parsed group, and lists the reader's local variables in
 * a table. The expression reader is shared state: Calculate parses through it, and the table model
 * queries whichever reader the field currently holds. Each change is pushed to the table by firing
 * a data-change event. Clear Buffer swaps in a fresh reader, so variables from earlier
 * calculations stop appearing once the table refreshes.
 */
package dravolix.test.operations;

import dravolix.math.operations.MathException;
import dravolix.math.operations.OperationGroup;
import dravolix.math.operations.Variable;
import dravolix.math.operations.parser.DravolixExpressionReader;

import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.table.AbstractTableModel;

public class NoteCalculator extends JPanel{
    /**
     * Reassigned by Clear Buffer, so readers of this field, including the table model, always see
     * the current instance rather than one captured at construction.
     */
    DravolixExpressionReader reader = newReader();
    OperationGroup operation;
    JTextArea area;
    NoteCalculator(){
        initComponents();
    }

    /**
     * Builds a reader whose operator source also knows the Print and ToBinary functions, so
     * scripts can call them by those names; used both at construction and on every buffer clear.
     */
    static DravolixExpressionReader newReader(){
        DravolixExpressionReader reader = new DravolixExpressionReader();
        reader.getOperatorSource().addFunction(new PrintFunction());
        reader.getOperatorSource().addFunction(new ToBinary());
        return reader;
    }

    public void setText(String text){
        area.setText(text);
    }

    private void initComponents(){
        area = new JTextArea();
        JTextField field = new JTextField(30);
        JTextField answer = new JTextField(10);

        VariableModel model = new VariableModel();
        JTable table = new JTable(model);
        JScrollPane notePane = new JScrollPane(area);
        JScrollPane tablePane = new JScrollPane(table);
        notePane.setPreferredSize(new Dimension(200, 200));
        tablePane.setPreferredSize(new Dimension(200, 200));
        area.setFont(new Font("",Font.BOLD, 16));

        area.setWrapStyleWord( true );
        area.setLineWrap( true );

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        
        add(notePane);
        add(panel);
        add(tablePane);

        panel.add(new JLabel("Final Argument: "));
        panel.add(field);
        panel.add(new JLabel("="));
        panel.add(answer);
        
        panel.add(new JButton(new AbstractAction("Calculate"){
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // The full area text is parsed on each click, so variables assigned anywhere
                    // in the note are re-registered on the current reader before the table is
                    // refreshed.
                    operation = reader.readOperation(area.getText());
                    answer.setText(operation.result()+"");
                    // Shows only the last operation of the parsed group, which is what the "Final
                    // Argument" label refers to.
                    field.setText(operation.getOperation(operation.getOperations().size()-1).toString());
                    model.fireTableDataChanged();
                } catch (MathException ex) {
                    // The dialog joins the exception message with its cause's message when one
                    // exists, otherwise with an empty string.
                    JOptionPane.showMessageDialog(NoteCalculator.this, ex.getMessage()+" \t\n "+ (ex.getCause()!=null?ex.getCause().getMessage():""));
                    ex.printStackTrace();
                }
            }}));
        panel.add(new JButton(new AbstractAction("Clear Buffer"){
            @Override
            public void actionPerformed(ActionEvent e) {
                area.setText("");
                // Replacing the reader, not just the text, is what empties the variable table;
                // firing the change afterwards makes the table re-query the new reader.
                reader = newReader();
                model.fireTableDataChanged();
            }}));
        // When selected, the text area and argument field are switched to right-to-left; when
        // deselected, both return to left-to-right. The answer field keeps its orientation.
        final JToggleButton toggle = new JToggleButton("تغيير الاتجاه");
        toggle.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if(toggle.isSelected()){
                    area.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                    field.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
                }else{
                    area.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
                    field.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
                }
            }
        });
        panel.add(toggle);
    }

    /**
     * Read-only view with one row per local variable of the current reader: name, the variable
     * itself, and its evaluated result.
     */
    class VariableModel extends AbstractTableModel{
        @Override
        public int getColumnCount() {
            return 3;
            
        }

        @Override
        public int getRowCount() {
            return reader.getOperatorSource().getLocalVariables().size();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            // The values are copied into a vector on every cell query, so row order follows the
            // iteration order of the variable map.
            Vector<Variable> v = new Vector<>(reader.getOperatorSource().getLocalVariables().values());
            try {
                switch (columnIndex) {
                case 0:
                    return v.get(rowIndex).getName();
                case 1:
                    // Returns the variable object itself, so the table shows it as text via its
                    // string form.
                    return v.get(rowIndex);
                case 2:
                    // Evaluating can throw; the exception is caught below and the cell is shown as
                    // null.
                    return v.get(rowIndex).result();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
        }
        return null;
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return false;
        }

        @Override
        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return "Variable";
                case 1:
                    return "Operation";
                case 2:
                    return "Result";
                default:
                    return "";
            }
        }
        
    }

    /**
     * Starts the calculator in a frame sized by pack to the panels' preferred sizes; closing the
     * window exits the process.
     */
    public static void main(String args[]){
        JFrame f = new JFrame("Dravolix Math Parser Version 3");
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.add(new NoteCalculator());
        f.pack();
        f.setVisible(true);
    }
}
