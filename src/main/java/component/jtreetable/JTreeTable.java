/*
 * Shows a tree model as a table whose first column is a tree: one JTree, sized to the full table
 * height, is lent to each cell of that column and painted shifted so that only the cell's row
 * shows. The table model adapter maps table row n to the tree's visible row n, so tree expansion
 * and model events make the table re-read all its rows. Mouse presses on the tree column are
 * passed to the tree by an editor that never starts editing, and table selection is copied to the
 * tree.
 */
package component.jtreetable;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreePath;

/**
 * A table whose first column (the column of class TreeTableModel) is a tree: a JTree paints that
 * column as its cell renderer, and the table's rows are the tree's visible rows, so expanding a
 * node inserts its children's rows under it and collapsing removes them. The root is hidden.
 */
public class JTreeTable extends JTable {

    private final TreeRenderer tree;

    public JTreeTable(TreeTableModel model) {
        // The tree is built before the table model is set, because the adapter reads its rows from
        // the tree.
        tree = new TreeRenderer(model);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        // Expanding the hidden root shows its children as the first rows; without this the table
        // would be empty.
        tree.expandPath(new TreePath(model.getRoot()));
        // Equal row heights keep tree row n level with table row n.
        tree.setRowHeight(getRowHeight());
        super.setModel(new TreeTableModelAdapter(model, tree));
        // This relies on the model reporting TreeTableModel.class for the tree column.
        setDefaultRenderer(TreeTableModel.class, tree);
        setDefaultEditor(TreeTableModel.class, new TreeClickEditor());
        // Selected table row indices are used directly as tree rows, which holds only while the
        // table is neither sorted nor filtered.
        getSelectionModel().addListSelectionListener(evt -> tree.setSelectionRows(getSelectedRows()));
    }

    public JTree getTree() {
        return tree;
    }

    @Override
    public void setRowHeight(int rowHeight) {
        super.setRowHeight(rowHeight);
        // The null check covers calls made while JTable's own constructor runs, before tree is
        // assigned.
        if (tree != null) {
            tree.setRowHeight(rowHeight);
        }
    }

    /** The tree painted as the first column: it paints itself shifted so the rendered row shows. */
    private class TreeRenderer extends JTree implements TableCellRenderer {

        private int visibleRow;

        TreeRenderer(TreeTableModel model) {
            super(model);
        }

        @Override
        public void setBounds(int x, int y, int w, int h) {
            // y is forced to 0 and the height to the whole table, so the tree lays out every row
            // and paint can shift to the wanted one.
            super.setBounds(x, 0, w, JTreeTable.this.getHeight());
        }

        @Override
        public void paint(Graphics g) {
            // The tree is shifted up by the rows above this one; for example, row 3 at height 16
            // is moved up 48 pixels into the cell.
            g.translate(0, -visibleRow * getRowHeight());
            super.paint(g);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            // This is kept for the paint call that follows rendering of the same cell.
            visibleRow = row;
            return this;
        }
    }

    /** Never edits: it hands a mouse press on the tree column to the tree, which expands or collapses. */
    private class TreeClickEditor extends AbstractCellEditor implements TableCellEditor {

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            return tree;
        }

        @Override
        public Object getCellEditorValue() {
            return null;
        }

        @Override
        public boolean isCellEditable(EventObject e) {
            if (e instanceof MouseEvent) {
                MouseEvent me = (MouseEvent) e;
                int column = columnAtPoint(me.getPoint());
                if (column >= 0) {
                    // x is made relative to the column, while y stays the table's own because the
                    // tree spans the full table height.
                    int x = me.getX() - getCellRect(0, column, true).x;
                    // The bounds are set before dispatching so that the tree's hit test uses the
                    // current column width.
                    tree.setBounds(0, 0, getColumnModel().getColumn(column).getWidth(), getHeight());
                    tree.dispatchEvent(new MouseEvent(tree, me.getID(), me.getWhen(), me.getModifiersEx(), x, me.getY(), me.getClickCount(), me.isPopupTrigger(), me.getButton()));
                }
            }
            // Returning false means the table never installs an editor, and the click still
            // selects the row.
            return false;
        }
    }

    /** The tree's visible rows as table rows. */
    private static class TreeTableModelAdapter extends AbstractTableModel {

        private final TreeTableModel model;
        private final JTree tree;

        TreeTableModelAdapter(TreeTableModel model, JTree tree) {
            this.model = model;
            this.tree = tree;
            tree.addTreeExpansionListener(new TreeExpansionListener() {
                @Override
                public void treeExpanded(TreeExpansionEvent event) {
                    // Expanding or collapsing changes the row count, so all table rows are
                    // re-read.
                    fireTableDataChanged();
                }

                @Override
                public void treeCollapsed(TreeExpansionEvent event) {
                    fireTableDataChanged();
                }
            });
            // the tree updates its rows on the same event; the table reads them afterwards
            model.addTreeModelListener(new TreeModelListener() {
                @Override
                public void treeNodesChanged(TreeModelEvent e) {
                    later();
                }

                @Override
                public void treeNodesInserted(TreeModelEvent e) {
                    later();
                }

                @Override
                public void treeNodesRemoved(TreeModelEvent e) {
                    later();
                }

                @Override
                public void treeStructureChanged(TreeModelEvent e) {
                    later();
                }
            });
        }

        private void later() {
            SwingUtilities.invokeLater(this::fireTableDataChanged);
        }

        @Override
        public int getRowCount() {
            // The hidden root is not counted; the rows are the tree's visible nodes.
            return tree.getRowCount();
        }

        @Override
        public int getColumnCount() {
            return model.getColumnCount();
        }

        @Override
        public String getColumnName(int column) {
            return model.getColumnName(column);
        }

        @Override
        public Class<?> getColumnClass(int column) {
            return model.getColumnClass(column);
        }

        private Object nodeForRow(int row) {
            // getPathForRow gives null for a row outside the visible rows, so callers must pass
            // rows in range.
            return tree.getPathForRow(row).getLastPathComponent();
        }

        @Override
        public Object getValueAt(int row, int column) {
            return model.getValueAt(nodeForRow(row), column);
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            return model.isCellEditable(nodeForRow(row), column);
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            model.setValueAt(value, nodeForRow(row), column);
        }
    }
}
