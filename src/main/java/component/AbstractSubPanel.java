package component;

import java.util.ArrayList;
import java.util.List;

import javax.beans.binding.Binding;
import javax.beans.binding.BindingContext;
import javax.persistence.EntityManager;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.binding.ParameterKeys;

import service.util.AbstractIBean;
import service.util.WSPersistenceEntityManager;

import util.PanelUtil;

/**
 * A panel of the child rows of its parent panel's record. Its components are made by
 * initSubRecord, which the parent panel calls (initSubRecords), or which runs when the sub-panel
 * is shown on its own. The rows are saved with the parent (saveSubRecords).
 */
public abstract class AbstractSubPanel extends JPanel {

    protected Object parentRecord;
    /**
     * The rows as loaded. saveSubRecords compares the list with these by identity to tell new,
     * kept and dropped rows apart.
     */
    protected List origRecords = new ArrayList();
    /**
     * Makes initSubRecord run only once, whether init is reached from the parent panel or from
     * addNotify.
     */
    private boolean initialized;

    public abstract void initSubRecord();

    public abstract List getMasterList();

    public abstract JTable getMasterTable();

    public abstract void loadSubRecords(Object parent);

    public abstract void deleteSubRecords();

    public abstract JButton getNewButton();

    /** Writes the parent's key into the child row. */
    public abstract void putKeyValue(Object parent, Object child);

    /** Copies into the selected row what its fields do not write through their bindings. */
    public void putOtherValues() {
    }

    protected void runRobot(AbstractRobotTester robot) {
    }

    public EntityManager getEntityManager() {
        return WSPersistenceEntityManager.getInstance();
    }

    public Object getCurrentBean() {
        JTable table = getMasterTable();
        int row = table.getSelectedRow();
        // The view row is turned into a model row, so a sorted or filtered table still returns the
        // right bean. Returns null when no row is selected.
        return row < 0 ? null : getMasterList().get(table.convertRowIndexToModel(row));
    }

    /** Makes the components once. */
    public void init() {
        if (!initialized) {
            initialized = true;
            initSubRecord();
        }
    }

    @Override
    public void addNotify() {
        // The components are made before the peer, so a sub-panel shown on its own still has them.
        init();
        super.addNotify();
    }

    /**
     * Puts the rows into the transaction of em with the parent's key: new rows are persisted,
     * loaded ones merged, and loaded rows no longer listed are removed.
     */
    public void saveSubRecords(Object parent, EntityManager em) {
        // Runs first, so the values it copies are in the rows before they are merged or persisted.
        putOtherValues();
        for (Object rec : getMasterList()) {
            putKeyValue(parent, rec);
            if (isListed(origRecords, rec)) {
                em.merge(rec);
            } else {
                em.persist(rec);
            }
        }
        for (Object orig : origRecords) {
            // A dropped row with no key was never stored, so there is nothing to remove. A stored
            // one is merged first, because remove takes only a managed entity.
            if (!isListed(getMasterList(), orig) && ((AbstractIBean) orig).keyVal() != null) {
                em.remove(em.merge(orig));
            }
        }
    }

    /** Shows the element's expression as the table column of that index and class. */
    protected static void addColumn(Binding binding, String expression, int column, Class columnClass) {
        Binding childBinding = binding.addChildBinding(expression, null);
        childBinding.putParameter(ParameterKeys.COLUMN, column);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, columnClass);
    }

    /**
     * Puts a label at grid (x, y) of the panel and, right of it, the field bound to the selected
     * row's property.
     */
    protected void addField(JPanel panel, BindingContext context, String label, JComponent field, String property,
            String targetProperty, int x, int y) {
        PanelUtil.addField(panel, context, getMasterTable(), label, field, property, targetProperty, x, y);
    }

    /**
     * Compares by identity (==), not equals. A new row that equals a loaded one still counts as
     * new.
     */
    private static boolean isListed(List lst, Object rec) {
        for (Object o : lst) {
            if (o == rec) {
                return true;
            }
        }
        return false;
    }
}
