package component;

import bean.BusinessRule;

import component.listener.CrudEvent;
import component.listener.CrudListener;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import util.DBUtil;
import util.PanelUtil;

/**
 * A form over one kind of bean: a master table of its list, fields bound to the selected row, and
 * sub-panels with the child rows of that record. New, Save, Delete and Refresh act on the selected
 * record; mainNewButton and its siblings click the form's own buttons, so the form's handlers run
 * whichever button the user pressed. The main window shows them in its toolbar; a form shown on
 * its own shows them above itself.
 */
public abstract class AbstractPanel extends JPanel {

    /**
     * Shared by every panel and keyed by event name alone. Reading a second form's rules replaces
     * the first form's rule for any event name both use.
     */
    private static final Map<String, String> mapRules = new HashMap<String, String>();
    protected JButton mainNewButton = new JButton("New");
    protected JButton mainSaveButton = new JButton("Save");
    protected JButton mainDeleteButton = new JButton("Delete");
    protected JButton mainRefreshButton = new JButton("Refresh");
    private final List<AbstractSubPanel> subPanels = new ArrayList<AbstractSubPanel>();
    private final List<CrudListener> crudListeners = new ArrayList<CrudListener>();
    private final List<Object> newRecords = new ArrayList<Object>();
    private JDialog dialog;
    private boolean selectionListened;

    public abstract String getTitle();

    public abstract JTable getMasterTable();

    public abstract List getMasterList();

    public abstract EntityManager getEntityManager();

    public abstract Query getMasterQuery();

    public abstract Class getBeanClass();

    public AbstractPanel() {
        mainNewButton.addActionListener(evt -> click(ButtonManagerPallete::getBtnNew));
        mainSaveButton.addActionListener(evt -> click(ButtonManagerPallete::getBtnSave));
        mainDeleteButton.addActionListener(evt -> click(ButtonManagerPallete::getBtnDelete));
        mainRefreshButton.addActionListener(evt -> click(ButtonManagerPallete::getBtnRefresh));
    }

    /**
     * Does nothing when there is no manager or it lacks that button. doClick(0) fires at once
     * without the pressed-look pause.
     */
    private void click(Function<ButtonManagerPallete, JButton> button) {
        ButtonManagerPallete manager = getButtonManager();
        if (manager != null && button.apply(manager) != null) {
            button.apply(manager).doClick(0);
        }
    }

    public ButtonManagerPallete getButtonManager() {
        return ButtonManagerPallete.getManager(getMasterTable());
    }

    /**
     * The master table may only exist once the panel is shown, so selection listening is tried
     * again here. The menu bar is added only when this panel is the whole content pane of a window
     * that has none.
     */
    @Override
    public void addNotify() {
        super.addNotify();
        listenSelection();
        JRootPane root = SwingUtilities.getRootPane(this);
        if (root != null && root.getContentPane() == this && root.getJMenuBar() == null) {
            JMenuBar bar = new JMenuBar();
            bar.add(mainNewButton);
            bar.add(mainSaveButton);
            bar.add(mainDeleteButton);
            bar.add(mainRefreshButton);
            root.setJMenuBar(bar);
        }
    }

    /**
     * The flag keeps the listener single even though several methods call this. A second listener
     * would reload sub-panels twice per selection. Adjusting events are skipped so that a drag
     * loads the record once.
     */
    private void listenSelection() {
        if (!selectionListened && getMasterTable() != null) {
            selectionListened = true;
            getMasterTable().getSelectionModel().addListSelectionListener(evt -> {
                if (!evt.getValueIsAdjusting()) {
                    changeRecord();
                }
            });
        }
    }

    /**
     * Sub-panels are handed null too when nothing is selected, but onChangeRecord only gets a
     * record.
     */
    private void changeRecord() {
        Object bean = getBean();
        ButtonManagerPallete manager = getButtonManager();
        if (manager != null) {
            manager.setNewRecord(bean != null && isNew(bean));
        }
        for (AbstractSubPanel sub : subPanels) {
            sub.loadSubRecords(bean);
        }
        if (bean != null) {
            onChangeRecord(bean);
        }
    }

    /** Called with the newly selected record. */
    protected void onChangeRecord(Object bean) {
    }

    /** The selected record of the master table, or null. */
    public Object getBean() {
        // The selected view row is converted to a model row because the table may be sorted. This
        // assumes the model rows follow getMasterList() order.
        JTable table = getMasterTable();
        int row = table.getSelectedRow();
        return row < 0 ? null : getMasterList().get(table.convertRowIndexToModel(row));
    }

    /**
     * Checked by identity, because unsaved beans have null ids and equals would match any of them.
     */
    private boolean isNew(Object bean) {
        for (Object o : newRecords) {
            if (o == bean) {
                return true;
            }
        }
        return false;
    }

    /** Makes the sub-panels this form holds and loads them with its records from now on. */
    protected void initSubRecords() {
        // Call this once per form. subPanels is never cleared, so a second call lists each
        // sub-panel again. Sub-panels nested inside a sub-panel are not collected.
        listenSelection();
        collectSubPanels(this);
        for (AbstractSubPanel sub : subPanels) {
            sub.init();
            sub.loadSubRecords(getBean());
        }
    }

    private void collectSubPanels(Container cont) {
        for (Component c : cont.getComponents()) {
            if (c instanceof AbstractSubPanel) {
                subPanels.add((AbstractSubPanel) c);
            } else if (c instanceof Container) {
                collectSubPanels((Container) c);
            }
        }
    }

    protected void newRecord() {
        listenSelection();
        try {
            // Needs a public no-argument constructor.
            Object bean = getBeanClass().newInstance();
            // Recorded as new before the row is selected, so the changeRecord fired by the
            // selection marks it new.
            newRecords.add(bean);
            getMasterList().add(bean);
            int row = getMasterTable().convertRowIndexToView(getMasterList().size() - 1);
            getMasterTable().setRowSelectionInterval(row, row);
            getMasterTable().scrollRectToVisible(getMasterTable().getCellRect(row, 0, true));
            fireCrud(CrudEvent.NEW);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stores the selected record with its sub-panels' rows in one transaction. An empty mandatory
     * field or the form's validator refuses the save with a message, and nothing is stored.
     */
    protected void saveRecord() {
        Object bean = getBean();
        if (bean == null) {
            return;
        }
        // The validator runs only when every mandatory field is filled.
        String error = missingMandatory(this) ? "Please fill in every mandatory field." : null;
        ButtonManagerPallete manager = getButtonManager();
        if (error == null && manager != null && manager.getFormValidator() != null) {
            error = manager.getFormValidator().validate(bean);
        }
        if (error != null) {
            PanelUtil.showError(this, error);
            return;
        }
        // The EntityManager keeps a transaction open at all times: each commit or rollback below
        // is followed by begin().
        EntityManager em = getEntityManager();
        try {
            if (isNew(bean)) {
                em.persist(bean);
                // a new record is stored before its rows, so that what a row stores on its own
                // (a user group's duties) finds it
                em.getTransaction().commit();
                em.getTransaction().begin();
                // Once this is removed, a later sub-panel failure leaves the record stored but not
                // new, so the next save merges it.
                newRecords.remove(bean);
            } else if (!em.contains(bean)) {
                em.merge(bean);
            }
            for (AbstractSubPanel sub : subPanels) {
                sub.saveSubRecords(bean, em);
            }
            em.getTransaction().commit();
        } catch (RuntimeException e) {
            Logger.getLogger("global").log(Level.SEVERE, null, e);
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
            em.clear();
            em.getTransaction().begin();
            PanelUtil.showError(this, "The record was not saved: " + e.getMessage());
            return;
        }
        em.getTransaction().begin();
        // putting the bean back in its place makes the table show the values typed for it
        getMasterList().set(getMasterList().indexOf(bean), bean);
        fireCrud(CrudEvent.SAVE);
        // Resets the New flag and reloads the sub-panels for the saved record.
        changeRecord();
    }

    private static boolean missingMandatory(Container cont) {
        for (Component c : cont.getComponents()) {
            if (c instanceof JTextFieldPallete && ((JTextFieldPallete) c).isMandatory() && PanelUtil.isEmpty(((JTextFieldPallete) c).getText())
                    || c instanceof JComboBoxPallete && ((JComboBoxPallete) c).isMandatory() && PanelUtil.isEmpty(((JComboBoxPallete) c).getText())
                    || c instanceof Container && missingMandatory((Container) c)) {
                return true;
            }
        }
        return false;
    }

    /** Deletes the selected record, with its sub-panels' rows. */
    protected void deleteRecord() {
        Object bean = getBean();
        if (bean == null) {
            return;
        }
        EntityManager em = getEntityManager();
        if (!isNew(bean)) {
            // Child rows go before the record itself. An unsaved record never touches the
            // database.
            for (AbstractSubPanel sub : subPanels) {
                sub.deleteSubRecords();
            }
            // remove needs a managed instance, which merge supplies for a detached bean.
            em.remove(em.contains(bean) ? bean : em.merge(bean));
            em.getTransaction().commit();
            em.getTransaction().begin();
        }
        newRecords.remove(bean);
        getMasterList().remove(bean);
        fireCrud(CrudEvent.DELETE);
    }

    /** Drops unsaved changes and reads the records again. */
    protected void refreshRecord() {
        EntityManager em = getEntityManager();
        // Requires the open transaction kept by save and delete.
        em.getTransaction().rollback();
        em.clear();
        em.getTransaction().begin();
        newRecords.clear();
        PanelUtil.setListData(getMasterList(), getMasterQuery().getResultList());
        fireCrud(CrudEvent.REFRESH);
    }

    public void addCrudListener(CrudListener listener) {
        crudListeners.add(listener);
    }

    private void fireCrud(int event) {
        CrudEvent evt = new CrudEvent(this, event);
        // Iterates a copy, so a listener may add or remove listeners while the event runs.
        for (CrudListener listener : new ArrayList<CrudListener>(crudListeners)) {
            listener.crudAction(evt);
        }
    }

    /** The dialog in which this form shows another panel, owned by the form's window. */
    public JDialog getDialog() {
        // Made once, owned by the window the form sits in at the first call. Later calls reuse it
        // even if the form has moved.
        if (dialog == null) {
            Window owner = SwingUtilities.getWindowAncestor(this);
            dialog = new JDialog(owner);
            dialog.setModal(true);
        }
        return dialog;
    }

    /** Walks through the form, step by step, with the robot. */
    protected void runRobot(AbstractRobotTester robot) {
    }

    /** Forgets the business rules read so far. */
    public static void clearMapRules() {
        mapRules.clear();
    }

    /** Reads the business rules of the panel's form, by event name. */
    public static void populateRules(AbstractPanel pnl) {
        if (pnl == null) {
            return;
        }
        String jpql = "SELECT a FROM BusinessRule a WHERE a.formName = ?1";
        // Rules are found by the panel's simple class name.
        for (Object obj : DBUtil.getInstance().selectBean(jpql, new Object[] {pnl.getClass().getSimpleName()})) {
            BusinessRule rule = (BusinessRule) obj;
            // A null rule is stored as "". When two rows share an event name, the last one read
            // wins.
            mapRules.put(rule.getEventName(), rule.getRule() == null ? "" : new String(rule.getRule()));
        }
    }
}
