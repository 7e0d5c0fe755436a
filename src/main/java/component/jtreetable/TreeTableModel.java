package component.jtreetable;

import javax.swing.tree.TreeModel;

/**
 * For use with JTreeTable.
 *
 */
public interface TreeTableModel extends TreeModel {
	// Number of columns.
    int getColumnCount();

    // Names of the columns.
    String getColumnName(int column);

    // Types of the columns.
    Class getColumnClass(int column);

    // Value of a node in the given column.
    Object getValueAt(Object node, int column);

    // Whether the cell of a node in the given column can be edited.
    boolean isCellEditable(Object node, int column);

    // Stores a value for a node in the given column.
    void setValueAt(Object value, Object node, int column);

}
