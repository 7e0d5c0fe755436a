/*
 * Edits the position history of one person: a three-column table lists history beans, and three
 * fields below edit the position, date and reason of the selected row. initComponents loads every
 * PersonPositionHistory bean through a JPA query into an observable list, binds the list to the
 * table and the selected row to each field, then lays out the panel. New, Delete, Refresh and Save
 * share one listener that either edits the list or commits or rolls back the entity manager's
 * transaction. The inherited sub-record hooks reload, clear and key the list for a parent person,
 * and putOtherValues copies the calendar's date into the current bean. initSubRecord must run
 * before any other member uses the fields, which stay null until then.
 */
package ui.subpanel;

import bean.Person;
import bean.PersonPositionHistory;

import com.sun.java.util.BindingCollections;

import component.AbstractRobotTester;
import component.AbstractSubPanel;
import component.ButtonManagerPallete;
import component.JCalendarPallete;
import component.JTextFieldPallete;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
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

public class PersonalPositionHistory extends AbstractSubPanel {

    private ButtonManagerPallete buttonManagerPallete1;
    private JCalendarPallete calPositionDate;
    private JButton deleteButton;
    private EntityManager entityManager;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private List<PersonPositionHistory> list;
    private JScrollPane masterScrollPane;
    private JTable masterTable;
    private JButton newButton;
    private JLabel positionDateLabel;
    private JLabel positionLabel;
    private Query query;
    private JLabel reasonLabel;
    private JButton refreshButton;
    private JButton saveButton;
    private JTextFieldPallete txtPosition;
    private JTextFieldPallete txtReason;
    private BindingContext bindingContext;


    /**
     * Clicks New first so the following typing and date entry fill the freshly added and selected
     * bean, since every field is bound to the selected row.
     */
    @Override
    protected void runRobot(AbstractRobotTester robot) {
        super.runRobot(robot);
        robot.clickButton(newButton);
        robot.typeText(txtPosition, "DEPARTMENT HEAD");
        robot.setDate(calPositionDate, new GregorianCalendar(1992, Calendar.JANUARY, 1).getTime());
        robot.typeText(txtReason, "EXCELLENT PERFORMANCE");
    }


    /**
     * The list must exist before the table binding is built, all four bindings must be added
     * before bindingContext.bind() at the end, and the query stays in a field so Refresh can rerun
     * it.
     */
    private void initComponents() {
        bindingContext = new BindingContext();
        entityManager = getEntityManager();
        query = entityManager.createQuery("SELECT p FROM PersonPositionHistory p");
        // The observable wrapper lets the table binding notice later add, remove and clear calls
        // and redraw rows without a hand-written table model.
        list = BindingCollections.observableList(query.getResultList());
        buttonManagerPallete1 = new ButtonManagerPallete();
        masterScrollPane = new JScrollPane();
        masterTable = new JTable();
        jPanel1 = new JPanel();
        positionLabel = new JLabel();
        txtPosition = new JTextFieldPallete();
        positionDateLabel = new JLabel();
        calPositionDate = new JCalendarPallete();
        reasonLabel = new JLabel();
        txtReason = new JTextFieldPallete();
        jPanel2 = new JPanel();
        newButton = new JButton();
        deleteButton = new JButton();
        refreshButton = new JButton();
        saveButton = new JButton();
        FormListener formListener = new FormListener();
        // Hands the four buttons and the table to the button manager and flags Refresh and Save as
        // hidden.
        buttonManagerPallete1.setAlwaysEnable1(newButton);
        buttonManagerPallete1.setAlwaysEnable10(deleteButton);
        buttonManagerPallete1.setBtnDelete(deleteButton);
        buttonManagerPallete1.setBtnNew(newButton);
        buttonManagerPallete1.setBtnRefresh(refreshButton);
        buttonManagerPallete1.setBtnSave(saveButton);
        buttonManagerPallete1.setHideRefreshButton(true);
        buttonManagerPallete1.setHideSaveButton(true);
        buttonManagerPallete1.setMasterTable(masterTable);
        // Column order is fixed because each child binding below writes to a numbered column, 0 to
        // 2, and the headers cannot be dragged out of that order.
        masterTable.getTableHeader().setReorderingAllowed(false);
        // Rows come from the list; child bindings map position to column 0, positionDate to column
        // 1 and reason to column 2. Declaring Date.class for column 1 lets the table pick its
        // renderer by class rather than showing the value as plain text.
        Binding binding = new Binding(list, null, masterTable, "elements");
        Binding childBinding = binding.addChildBinding("${position}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 0);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        childBinding = binding.addChildBinding("${positionDate}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 1);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, Date.class);
        childBinding = binding.addChildBinding("${reason}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 2);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        bindingContext.addBinding(binding);
        masterScrollPane.setViewportView(masterTable);
        jPanel1.setLayout(new GridBagLayout());
        positionLabel.setText("Position:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 23, 3, 0);
        jPanel1.add(positionLabel, gridBagConstraints);
        // Each detail field is bound to one property of the table's selected bean, so changing the
        // selection changes what all three fields show and edit.
        bindingContext.addBinding(masterTable, "${selectedElement.position}", txtPosition, "text");
        gridBagConstraints = new GridBagConstraints();
        // Internal padding widens the position field; the reason field below gets more padding,
        // 200 against 150, so it is the wider of the two.
        gridBagConstraints.ipadx = 150;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 3, 3, 0);
        jPanel1.add(txtPosition, gridBagConstraints);
        positionDateLabel.setText("Position Date:");
        // The grid puts the labels in column 0 and the fields in column 1 at rows 0, 1 and 2; the
        // label insets of 23 on the left indent the whole form.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 23, 3, 0);
        jPanel1.add(positionDateLabel, gridBagConstraints);
        // The calendar binds through its date property rather than text; putOtherValues below also
        // writes that date straight into the current bean.
        bindingContext.addBinding(masterTable, "${selectedElement.positionDate}", calPositionDate, "date");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 3, 3, 0);
        jPanel1.add(calPositionDate, gridBagConstraints);
        reasonLabel.setText("Reason:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 23, 10, 0);
        jPanel1.add(reasonLabel, gridBagConstraints);
        bindingContext.addBinding(masterTable, "${selectedElement.reason}", txtReason, "text");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipadx = 200;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 3, 10, 0);
        jPanel1.add(txtReason, gridBagConstraints);
        newButton.setText("New");
        newButton.addActionListener(formListener);
        deleteButton.setText("Delete");
        // Delete starts disabled; after this only the button manager, which was handed this button
        // above, can turn it on.
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(formListener);
        refreshButton.setText("Refresh");
        refreshButton.addActionListener(formListener);
        saveButton.setText("Save");
        saveButton.addActionListener(formListener);
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createSequentialGroup().addContainerGap().add(newButton).addPreferredGap(LayoutStyle.RELATED).add(deleteButton).addPreferredGap(LayoutStyle.RELATED).add(refreshButton).addPreferredGap(LayoutStyle.RELATED).add(saveButton).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // Gives the four buttons one shared width so the row looks even regardless of label
        // length.
        jPanel2Layout.linkSize(new Component[]{deleteButton, newButton, refreshButton, saveButton}, GroupLayout.HORIZONTAL);

        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel2Layout.createParallelGroup(GroupLayout.BASELINE).add(saveButton).add(refreshButton).add(deleteButton).add(newButton)));
        // The button row sits at gridy 4, and REMAINDER makes it span every column to the row's
        // end, centred under the fields.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        jPanel1.add(jPanel2, gridBagConstraints);
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The field panel and the table share one trailing column at 508 pixels wide by default,
        // and the table's left gap is a fixed 10 pixels.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().add(layout.createParallelGroup(GroupLayout.TRAILING).add(GroupLayout.LEADING, layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.DEFAULT_SIZE, 508, Short.MAX_VALUE)).add(layout.createSequentialGroup().add(10, 10, 10).add(masterScrollPane, GroupLayout.DEFAULT_SIZE, 508, Short.MAX_VALUE))).addContainerGap()));
        // The table starts at 161 pixels and the field panel at 131, and both may grow to fill
        // extra height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().addContainerGap().add(masterScrollPane, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jPanel1, GroupLayout.DEFAULT_SIZE, 131, Short.MAX_VALUE).addContainerGap()));
        // Comes last so all the bindings added above are active when the panel appears.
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
            if (evt.getSource() == newButton) {
                PersonalPositionHistory.this.newButtonActionPerformed(evt);
            } else if (evt.getSource() == deleteButton) {
                PersonalPositionHistory.this.deleteButtonActionPerformed(evt);
            } else if (evt.getSource() == refreshButton) {
                PersonalPositionHistory.this.refreshButtonActionPerformed(evt);
            } else if (evt.getSource() == saveButton) {
                PersonalPositionHistory.this.saveButtonActionPerformed(evt);
            }
        }
    }

    /**
     * Discards uncommitted edits by rolling back, then begins a new transaction so later commit or
     * rollback calls find one open. The list is refilled in place rather than replaced, which
     * keeps the table binding on the same list object.
     */
    private void refreshButtonActionPerformed(ActionEvent evt) {
        entityManager.getTransaction().rollback();
        entityManager.getTransaction().begin();
        list.clear();
        list.addAll(query.getResultList());
    }

    /**
     * Beans are gathered before any is removed, so removal never shifts indexes still to be read;
     * with rows 0 and 2 selected, removing row 0 first would move the old row 2 to index 1.
     * convertRowIndexToModel turns each view row into its list index.
     */
    private void deleteButtonActionPerformed(ActionEvent evt) {
        int[] selected = masterTable.getSelectedRows();
        List<PersonPositionHistory> toRemove = new ArrayList<PersonPositionHistory>(selected.length);
        for (int idx = 0; idx < selected.length; idx++) {
            PersonPositionHistory p = list.get(masterTable.convertRowIndexToModel(selected[idx]));
            toRemove.add(p);
        }
        list.removeAll(toRemove);
    }

    /**
     * Appends an empty bean, then selects and scrolls to the last row, list.size() - 1, so all
     * three detail fields edit it; with two entries already present, the new row is index 2.
     */
    private void newButtonActionPerformed(ActionEvent evt) {
        PersonPositionHistory p = new PersonPositionHistory();
        list.add(p);
        int row = list.size() - 1;
        masterTable.setRowSelectionInterval(row, row);
        masterTable.scrollRectToVisible(masterTable.getCellRect(row, 0, true));
    }

    /**
     * Commits the open transaction and begins another at once, so a transaction stays open for the
     * next Save or Refresh.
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
                frame.setContentPane(new PersonalPositionHistory());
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
     * Stores the parent for deleteSubRecords, then loads that person's history by id, or an empty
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
            lst = DBClient.getList("SELECT a FROM PersonPositionHistory a WHERE a.personId=" + person.getPersonId());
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
            DBClient.getList("DELETE FROM PersonPositionHistory a WHERE a.personId=" + person.getPersonId());
        }
        PanelUtil.setListData(this.list, new ArrayList());
    }


    @Override
    public JButton getNewButton() {
        return newButton;
    }


    /**
     * Stamps the parent person's id onto the history bean; the parent is dereferenced without a
     * check, so it must be a non-null Person.
     */
    @Override
    public void putKeyValue(Object parent, Object child) {
        PersonPositionHistory history = (PersonPositionHistory) child;
        Person person = (Person) parent;
        history.setPersonId(person.getPersonId());
    }


    /**
     * Runs the inherited step first, then copies the calendar's current date into the current bean
     * directly, in addition to the binding. When no bean is current, the null check makes the date
     * copy a no-op.
     */
    @Override
    public void putOtherValues() {
        super.putOtherValues();
        PersonPositionHistory history = (PersonPositionHistory) getCurrentBean();
        if (history != null) {
            history.setPositionDate(calPositionDate.getDate());
        }
    }

}
