package component.jtreetable;

import component.TreeTableModel.PropertyHeader;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import util.BeanUtil;

/**
 * A tree of HierarchyNodes shown as a table: the first column is the tree, each column reads
 * the header's property from the node's bean. The nodes right under the root are parent rows and
 * read property; the nodes under them are child rows and read childProperty. childClass and
 * childCollection name what the caller read the child rows with (bean._Children(childClass,
 * childCollection)); the caller builds the nodes.
 */
public class HierarchyModel extends DefaultTreeModel implements TreeTableModel {

    private final Class childClass;
    private final String childCollection;
    private final List<PropertyHeader> headers;

    public HierarchyModel(DefaultMutableTreeNode root, Class childClass, String childCollection, List<PropertyHeader> headers) {
        super(root);
        this.childClass = childClass;
        this.childCollection = childCollection;
        this.headers = headers;
    }

    public Class getChildClass() {
        return childClass;
    }

    public String getChildCollection() {
        return childCollection;
    }

    @Override
    public int getColumnCount() {
        return headers.size();
    }

    @Override
    public String getColumnName(int column) {
        return headers.get(column).header;
    }

    /** The first column is the tree: JTreeTable renders the column of class TreeTableModel with its JTree. */
    @Override
    public Class getColumnClass(int column) {
        // headers.get(0) still names the tree column. Only its class is replaced.
        return column == 0 ? TreeTableModel.class : headers.get(column).type;
    }

    @Override
    public Object getValueAt(Object node, int column) {
        if (!(node instanceof HierarchyNode)) {
            // A node that is not a HierarchyNode, e.g. the root, shows itself in the tree column
            // and nothing elsewhere.
            return column == 0 ? node : null;
        }
        // Column 0 reads header 0's property too, but the tree renderer paints the node instead of
        // this value.
        return BeanUtil.getPropertyValue(((HierarchyNode) node).getBean(), property((HierarchyNode) node, column));
    }

    /** The tree column takes the clicks that expand and collapse; other columns as their header says. */
    @Override
    public boolean isCellEditable(Object node, int column) {
        // Header 0's editable flag is never read. The tree column must accept the cell "edit" so
        // that clicks reach TreeClickEditor.
        return column == 0 || headers.get(column).editable;
    }

    @Override
    public void setValueAt(Object value, Object node, int column) {
        // Column 0 is never written, because its only "edits" are expand and collapse clicks.
        if (column > 0 && node instanceof HierarchyNode) {
            BeanUtil.setPropertyValue(((HierarchyNode) node).getBean(), property((HierarchyNode) node, column), value);
        }
    }

    private String property(HierarchyNode node, int column) {
        PropertyHeader header = headers.get(column);
        // Levels 0 and 1 read property. Every deeper level reads childProperty, e.g. a grandchild
        // at level 3.
        return node.getLevel() <= 1 ? header.property : header.childProperty;
    }
}
