package component;

import javax.swing.JTable;

/**
 * A master table whose cells are not edited in place; the fields below it edit the row.
 */
public class ReadonlyTable extends JTable {

    @Override
    public boolean isCellEditable(int row, int column) {
        // No cell is ever editable, so a double click selects the row instead of opening an
        // editor.
        return false;
    }
}
