/*
 * Edits the position history of one person: a three-column table lists history beans, and three
 * fields below edit the position, date and reason of the selected row. initComponents loads every
 * PersonNotes bean through a JPA query into an observable list, binds that list to the table and
 * the selected row to the note field, then lays out the panel. New, Delete, Refresh and Save share
 * one listener that either edits the list or commits or rolls back the entity manager's
 * transaction. The inherited sub-record hooks reload, clear and key the list for a parent person.
 * initSubRecord must run before any other member uses the fields, which stay null until then.
 */
package ui.subpanel;

import bean.Person;
import bean.PersonNotes;

import com.sun.java.util.BindingCollections;

import component.AbstractRobotTester;
import component.AbstractSubPanel;
import component.ButtonManagerPallete;
import component.JTextFieldPallete;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.beans.binding.Binding;
import javax.beans.binding.BindingContext;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.binding.ParameterKeys;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import util.DBClient;
import util.PanelUtil;

public class PersonalNotesSubPanel extends AbstractSubPanel {

    private ButtonManagerPallete buttonManagerPallete1;
    private JButton deleteButton;
    private EntityManager entityManager;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private List<PersonNotes> list;
    private JScrollPane masterScrollPane;
    private JTable masterTable;
    private JButton newButton;
    private JLabel noteLabel;
    private Query query;
    private JButton refreshButton;
    private JButton saveButton;
    private JTextFieldPallete txtNote;
    private BindingContext bindingContext;


    /**
     * Clicks New before typing because txtNote edits whichever bean is selected, so the text only
     * lands in a bean once New has added and selected one.
     */
    @Override
    protected void runRobot(AbstractRobotTester robot) {
        super.runRobot(robot);
        robot.clickButton(newButton);
        robot.typeText(txtNote, "SAMPLE NOTES");
    }


    /**
     * Order matters here: the list must exist before the table binding is built, every binding
     * must be added before bindingContext.bind() at the end, and the query is kept in a field so
     * Refresh can run it again.
     */
    private void initComponents() {
        bindingContext = new BindingContext();
        entityManager = getEntityManager();
        query = entityManager.createQuery("SELECT p FROM PersonNotes p");
        // The observable wrapper lets the table binding see later add, remove and clear calls on
        // this list and redraw its rows without a hand-written table model.
        list = BindingCollections.observableList(query.getResultList());
        buttonManagerPallete1 = new ButtonManagerPallete();
        masterScrollPane = new JScrollPane();
        masterTable = new JTable();
        jPanel1 = new JPanel();
        noteLabel = new JLabel();
        txtNote = new JTextFieldPallete();
        jPanel2 = new JPanel();
        saveButton = new JButton();
        refreshButton = new JButton();
        deleteButton = new JButton();
        newButton = new JButton();
        FormListener formListener = new FormListener();
        // Hands the four buttons and the table to the button manager and flags the Refresh and
        // Save buttons as hidden.
        buttonManagerPallete1.setAlwaysEnable1(deleteButton);
        buttonManagerPallete1.setAlwaysEnable10(newButton);
        buttonManagerPallete1.setBtnDelete(deleteButton);
        buttonManagerPallete1.setBtnNew(newButton);
        buttonManagerPallete1.setBtnRefresh(refreshButton);
        buttonManagerPallete1.setBtnSave(saveButton);
        buttonManagerPallete1.setHideRefreshButton(true);
        buttonManagerPallete1.setHideSaveButton(true);
        buttonManagerPallete1.setMasterTable(masterTable);
        // Table rows come from the list ("elements"); the child binding puts each bean's note
        // property into column 0 as a String, giving a single-column table.
        Binding binding = new Binding(list, null, masterTable, "elements");
        Binding childBinding = binding.addChildBinding("${note}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 0);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        bindingContext.addBinding(binding);
        masterScrollPane.setViewportView(masterTable);
        jPanel1.setLayout(new GridBagLayout());
        noteLabel.setText("Note:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        jPanel1.add(noteLabel, gridBagConstraints);
        // Ties the text field to the note of the bean selected in the table, so a new selection
        // changes what the field shows and edits.
        bindingContext.addBinding(masterTable, "${selectedElement.note}", txtNote, "text");
        gridBagConstraints = new GridBagConstraints();
        // Internal padding widens the note field well past its natural width so it fills most of
        // the row beside the label.
        gridBagConstraints.ipadx = 269;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 0);
        jPanel1.add(txtNote, gridBagConstraints);
        saveButton.setText("Save");
        saveButton.addActionListener(formListener);
        refreshButton.setText("Refresh");
        refreshButton.addActionListener(formListener);
        deleteButton.setText("Delete");
        deleteButton.addActionListener(formListener);
        newButton.setText("New");
        newButton.addActionListener(formListener);
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap().add(newButton).addPreferredGap(LayoutStyle.RELATED).add(deleteButton).addPreferredGap(LayoutStyle.RELATED).add(refreshButton).addPreferredGap(LayoutStyle.RELATED).add(saveButton).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // Gives the four buttons one shared width so the row looks even regardless of label
        // length.
        jPanel2Layout.linkSize(new Component[]{deleteButton, newButton, refreshButton, saveButton}, GroupLayout.HORIZONTAL);

        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE).add(saveButton).add(refreshButton).add(deleteButton).add(newButton)));
        // The button row goes under the label and field at gridy 1, spanning both of their
        // columns.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new Insets(0, 0, 10, 0);
        jPanel1.add(jPanel2, gridBagConstraints);
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.TRAILING).add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE).add(GroupLayout.LEADING, masterScrollPane, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)).addContainerGap()));
        // The table's scroll pane is held at 146 pixels and the field panel at 92; the final
        // container gap takes up any extra height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(masterScrollPane, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jPanel1, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // Comes last so every binding added above is active when the panel appears.
        bindingContext.bind();
    }


    /**
     * One listener serves all four buttons and dispatches by comparing the event source with each
     * button field.
     */
    private class FormListener implements ActionListener {

        FormListener() {
        }

        public void actionPerformed(ActionEvent evt) {
            if (evt.getSource() == saveButton) {
                PersonalNotesSubPanel.this.saveButtonActionPerformed(evt);
            } else if (evt.getSource() == refreshButton) {
                PersonalNotesSubPanel.this.refreshButtonActionPerformed(evt);
            } else if (evt.getSource() == deleteButton) {
                PersonalNotesSubPanel.this.deleteButtonActionPerformed(evt);
            } else if (evt.getSource() == newButton) {
                PersonalNotesSubPanel.this.newButtonActionPerformed(evt);
            }
        }
    }

    /**
     * Discards uncommitted edits by rolling back, then begins a new transaction so later commit or
     * rollback calls find one open. The list is cleared and refilled in place rather than
     * replaced, which keeps the table binding pointed at the same list object.
     */
    private void refreshButtonActionPerformed(ActionEvent evt) {
        entityManager.getTransaction().rollback();
        entityManager.getTransaction().begin();
        list.clear();
        list.addAll(query.getResultList());
    }

    /**
     * Beans are collected first and removed afterwards, so removal never shifts indexes still to
     * be read; with rows 1 and 3 selected, removing row 1 first would move the old row 3 to index
     * 2. convertRowIndexToModel maps each view row back to its list position.
     */
    private void deleteButtonActionPerformed(ActionEvent evt) {
        int[] selected = masterTable.getSelectedRows();
        List<PersonNotes> toRemove = new ArrayList<PersonNotes>(selected.length);
        for (int idx = 0; idx < selected.length; idx++) {
            PersonNotes p = list.get(masterTable.convertRowIndexToModel(selected[idx]));
            toRemove.add(p);
        }
        list.removeAll(toRemove);
    }

    /**
     * Appends an empty bean, then selects and scrolls to the last row, list.size() - 1, so the
     * note field edits it; with three notes already listed, the new row is index 3.
     */
    private void newButtonActionPerformed(ActionEvent evt) {
        PersonNotes p = new PersonNotes();
        list.add(p);
        int row = list.size() - 1;
        masterTable.setRowSelectionInterval(row, row);
        masterTable.scrollRectToVisible(masterTable.getCellRect(row, 0, true));
    }

    /**
     * Commits the open transaction and at once begins another, keeping a transaction open between
     * calls as the Refresh handler expects.
     */
    private void saveButtonActionPerformed(ActionEvent evt) {
        entityManager.getTransaction().commit();
        entityManager.getTransaction().begin();
    }

    /*
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Builds and shows the frame on the event dispatch thread, as Swing requires.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                JFrame frame = new JFrame();
                frame.setContentPane(new PersonalNotesSubPanel());
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }


    /**
     * Until this runs, the list, table and buttons are null, so the getters below return null.
     */
    @Override
    public void initSubRecord() {
        initComponents();
    }


    @Override
    public List getMasterList() {
        return list;
    }


    @Override
    public JTable getMasterTable() {
        return masterTable;
    }


    /**
     * Stores the parent for deleteSubRecords, then loads that person's notes by id, or an empty
     * list when the parent or its id is null. The same result fills both the inherited origRecords
     * and the bound list, so the table shows exactly the loaded rows. A parent that is not a
     * Person fails the cast.
     */
    @Override
    public void loadSubRecords(Object parent) {
        this.parentRecord = parent;
        List lst = new ArrayList();
        Person person = (Person) parent;
        if (person != null && person.getPersonId() != null) {
            lst = DBClient.getList("SELECT a FROM PersonNotes a WHERE a.personId=" + person.getPersonId());
        }
        PanelUtil.setListData(this.origRecords, lst);
        PanelUtil.setListData(this.list, lst);
    }


    /**
     * Relies on parentRecord from an earlier loadSubRecords call: the database delete runs only if
     * that person has an id, while the bound list is emptied in every case.
     */
    @Override
    public void deleteSubRecords() {
        Person person = (Person) parentRecord;
        if (person != null && person.getPersonId() != null) {
            DBClient.getList("DELETE FROM PersonNotes a WHERE a.personId=" + person.getPersonId());
        }
        PanelUtil.setListData(this.list, new ArrayList());
    }


    @Override
    public JButton getNewButton() {
        return newButton;
    }


    /**
     * Stamps the parent person's id onto the note bean; the parent is dereferenced without a
     * check, so it must be a non-null Person.
     */
    @Override
    public void putKeyValue(Object parent, Object child) {
        Person person = (Person) parent;
        PersonNotes notes = (PersonNotes) child;
        notes.setPersonId(person.getPersonId());
    }

}
