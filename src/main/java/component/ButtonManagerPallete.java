package component;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * Keeps a panel's buttons and fields in step with its master table: Delete and the
 * disable-on-refresh fields work only while a row is selected, the disable-on-update fields only
 * on a new record, the always-enabled ones always. A hidden button stays out of sight; the main
 * window's toolbar (AbstractPanel.mainNewButton and its siblings) clicks it instead.
 */
public class ButtonManagerPallete {

    private JButton btnNew;
    private JButton btnSave;
    private JButton btnDelete;
    private JButton btnRefresh;
    private JTable masterTable;
    private FormValidator formValidator;
    private final List<JComponent> alwaysEnable = new ArrayList<JComponent>();
    private final List<JComponent> disableOnRefresh = new ArrayList<JComponent>();
    private final List<JComponent> disableOnUpdate = new ArrayList<JComponent>();

    /** The manager of the panel that the table belongs to. */
    public static ButtonManagerPallete getManager(JTable table) {
        // Returns null for a null table, or for a table that no manager has claimed through
        // setMasterTable.
        return table == null ? null : (ButtonManagerPallete) table.getClientProperty(ButtonManagerPallete.class);
    }

    public void setMasterTable(JTable masterTable) {
        this.masterTable = masterTable;
        // Stored on the table with the class as key, so getManager finds the manager from the
        // table alone.
        masterTable.putClientProperty(ButtonManagerPallete.class, this);
        // Components registered after this call keep their state until the selection changes or
        // setNewRecord runs.
        masterTable.getSelectionModel().addListSelectionListener(evt -> updateSelection());
        updateSelection();
        // Starts as a stored record, so the disable-on-update components begin disabled.
        setNewRecord(false);
    }

    private void updateSelection() {
        boolean selected = masterTable.getSelectedRowCount() > 0;
        if (btnDelete != null) {
            btnDelete.setEnabled(selected);
        }
        for (JComponent c : disableOnRefresh) {
            c.setEnabled(selected);
        }
        // Runs after the loop above, so a component that is in both lists ends up enabled.
        for (JComponent c : alwaysEnable) {
            c.setEnabled(true);
        }
    }

    /** Called by the panel on each change of row: true when the row is not stored yet. */
    public void setNewRecord(boolean newRecord) {
        for (JComponent c : disableOnUpdate) {
            c.setEnabled(newRecord);
        }
        // Runs last, so an always-enabled component that is also disable-on-update stays enabled.
        for (JComponent c : alwaysEnable) {
            c.setEnabled(true);
        }
    }

    public JTable getMasterTable() {
        return masterTable;
    }

    public JButton getBtnNew() {
        return btnNew;
    }

    public void setBtnNew(JButton btnNew) {
        this.btnNew = btnNew;
    }

    public JButton getBtnSave() {
        return btnSave;
    }

    public void setBtnSave(JButton btnSave) {
        this.btnSave = btnSave;
    }

    public JButton getBtnDelete() {
        return btnDelete;
    }

    public void setBtnDelete(JButton btnDelete) {
        this.btnDelete = btnDelete;
    }

    public JButton getBtnRefresh() {
        return btnRefresh;
    }

    public void setBtnRefresh(JButton btnRefresh) {
        this.btnRefresh = btnRefresh;
    }

    public void setHideNewButton(boolean hide) {
        hide(btnNew, hide);
    }

    public void setHideSaveButton(boolean hide) {
        hide(btnSave, hide);
    }

    public void setHideDeleteButton(boolean hide) {
        hide(btnDelete, hide);
    }

    public void setHideRefreshButton(boolean hide) {
        hide(btnRefresh, hide);
    }

    /**
     * A button that has not been set yet is skipped.
     */
    private static void hide(JButton button, boolean hide) {
        if (button != null) {
            button.setVisible(!hide);
        }
    }

    /**
     * Every numbered setter of a list adds one more component to that same list. A component added
     * twice is kept twice.
     */
    public void setAlwaysEnable1(JComponent c) {
        alwaysEnable.add(c);
    }

    public void setAlwaysEnable10(JComponent c) {
        alwaysEnable.add(c);
    }

    public void setDisableOnRefresh1(JComponent c) {
        disableOnRefresh.add(c);
    }

    public void setDisableOnRefresh10(JComponent c) {
        disableOnRefresh.add(c);
    }

    public void setDisableOnUpdate1(JComponent c) {
        disableOnUpdate.add(c);
    }

    public FormValidator getFormValidator() {
        return formValidator;
    }

    public void setFormValidator(FormValidator formValidator) {
        this.formValidator = formValidator;
    }
}
