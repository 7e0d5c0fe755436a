/*
 * Presents a tree of beans as a flat table by keeping the visible rows, in display order, in
 * allDisplayedRecords. Top-level beans are flagged as parents and listed first; expandRecord
 * inserts a parent's child records right after it and collapseRecord removes them, each then
 * firing a structure change. Each column is described by a PropertyHeader, and cells are read and
 * written through BeanUtil with the parent or child property name chosen per row.
 */
package component;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import service.util.AbstractParentBean;
import service.util.IBean;

import util.BeanUtil;

public class TreeTableModel extends DefaultTableModel {

    /**
     * Rows as currently shown; a table row index maps directly to a position in this list.
     */
    private List<IBean> allDisplayedRecords = new ArrayList<IBean>();

    public List<IBean> getAllDisplayedRecords() {
        return allDisplayedRecords;
    }
    List<AbstractParentBean> data;
    List<PropertyHeader> propList;
    String childCollection;

    public TreeTableModel(List<AbstractParentBean> data, List<PropertyHeader> propList, String childCollection) {
        this.data = data;
        this.propList = propList;
        this.childCollection = childCollection;
        // Each top-level bean is flagged as a parent so that its cells use the parent property
        // names.
        for (AbstractParentBean bean : data) {
            bean.setParent(true);
            allDisplayedRecords.add(bean);
        }
    }

    @Override
    public int getRowCount() {
        // the DefaultTableModel constructor asks before this class's fields are set
        return allDisplayedRecords == null ? 0 : allDisplayedRecords.size();
    }

    @Override
    public int getColumnCount() {
        return propList.size();
    }

    @Override
    public String getColumnName(int columnIndex) {
        PropertyHeader header = propList.get(columnIndex);
        return header.header;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        PropertyHeader header = propList.get(columnIndex);
        return header.type;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        PropertyHeader header = propList.get(columnIndex);
        return header.editable;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        IBean bean = allDisplayedRecords.get(rowIndex);
        String property = "";
        // Parent rows use property and other AbstractParentBean rows use childProperty, so a
        // header built with "awbNo" and "name" reads awbNo on a parent row and name on a child
        // row; beans of any other type always use property.
        if (bean instanceof AbstractParentBean) {
            if (((AbstractParentBean) bean).isParent()) {
                property = propList.get(columnIndex).property;
            } else {
                property = propList.get(columnIndex).childProperty;
            }
        } else {
            property = propList.get(columnIndex).property;
        }
        return BeanUtil.getPropertyValue(bean, property);
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        IBean bean = allDisplayedRecords.get(rowIndex);
        // Picks the property name the same way as getValueAt, so an edit writes the field that the
        // cell shows.
        String property = "";
        if (bean instanceof AbstractParentBean) {
            if (((AbstractParentBean) bean).isParent()) {
                property = propList.get(columnIndex).property;
            } else {
                property = propList.get(columnIndex).childProperty;
            }
        } else {
            property = propList.get(columnIndex).property;
        }
        BeanUtil.setPropertyValue(bean, property, aValue);
    }

    /**
     * Describes one column: the bean property for parent rows, the property for child rows, the
     * caption, the column class and whether its cells can be edited; the model reads these public
     * fields directly.
     */
    public static class PropertyHeader {

        public String property;
        public String childProperty;
        public String header;
        public Class type;
        public boolean editable;

        public PropertyHeader(String property, String childProperty, String header, Class type, boolean editable) {
            this.property = property;
            this.childProperty = childProperty;
            this.header = header;
            this.type = type;
            this.editable = editable;
        }
    }

    public void expandRecord(IBean bean) {
        if (bean instanceof AbstractParentBean) {
            // Matching is by key value, so every row of the same record is expanded. The size is read
            // again on each pass, so the rows just inserted are also scanned.
            for (int i = 0; i < allDisplayedRecords.size(); i++) {
                IBean ibean = allDisplayedRecords.get(i);
                if (bean.getClass() == ibean.getClass() && bean.keyVal().equals(ibean.keyVal())) {
                    AbstractParentBean parent = (AbstractParentBean) ibean;
                    parent.setExpanded(true);
                    // children go right after their parent row
                    allDisplayedRecords.addAll(i + 1, parent.getChildRecords(childCollection));
                }
            }
            // A structure change tells listeners that the whole table changed, since rows may have
            // been inserted anywhere in the list.
            fireTableStructureChanged();
        } else {
            // Other bean types are only reported on standard output, and the rows are left
            // unchanged.
            System.out.println("Can't expand a none AbstractParentBean object");
        }

    }

    public void collapseRecord(IBean bean) {
        if (bean instanceof AbstractParentBean) {
            for (int i = 0; i < allDisplayedRecords.size(); i++) {
                IBean ibean = allDisplayedRecords.get(i);
                if (bean.getClass() == ibean.getClass() && bean.keyVal().equals(ibean.keyVal())) {
                    AbstractParentBean parent = (AbstractParentBean) ibean;
                    parent.setExpanded(false);
                    List lst = parent.getChildRecords(childCollection);

                    // removeAll matches by equals, so removal relies on getChildRecords returning
                    // records equal to those expandRecord inserted, and every equal row anywhere
                    // in the list is removed.
                    allDisplayedRecords.removeAll(lst);
                }
            }
            fireTableStructureChanged();
        } else {
            System.out.println("Can't collapse a none AbstractParentBean object");
        }

    }
}
