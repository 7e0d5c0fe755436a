/*
 * Builds a Swing sub-panel that shows one person's Earnings rows in a table and edits the selected
 * row through five text fields, and a master panel drives it through the AbstractSubPanel
 * overrides. initSubRecord must run first: it calls initComponents, which creates every component,
 * loads the observable list, binds the table and fields to it and calls bind last. loadSubRecords
 * gives that list and origRecords the rows whose employeeId matches the parent Person's id. New
 * and Delete change only the in-memory list, while deleteSubRecords deletes the parent's rows from
 * the database. putKeyValue copies the parent's id into a child row.
 */
package ui.subpanel;

import bean.Person;
import bean.Earnings;

import com.sun.java.util.BindingCollections;

import component.AbstractRobotTester;
import component.AbstractSubPanel;
import component.ButtonManagerPallete;
import component.JTextFieldPallete;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.beans.binding.Binding;
import javax.beans.binding.BindingContext;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import util.DBUtil;
import util.PanelUtil;

/**
 * Sub-panel listing the Earnings rows of one parent Employee with their sums, and fields that edit
 * the selected row. Its components exist only after initSubRecord runs.
 */
public class EarningsSubPanel extends AbstractSubPanel {

    /**
     * Holds the table and field bindings, which act only once bind() is called at the end of
     * initComponents.
     */
    private BindingContext bindingContext;
    private ButtonManagerPallete buttonManagerPallete1;
    private JButton deleteButton;
    private JPanel jPanel1;
    private JPanel jPanel2;
    /**
     * Rows shown in masterTable and returned by getMasterList. It is assigned once, and New,
     * Delete, loadSubRecords and deleteSubRecords change it in place rather than replacing it.
     */
    private List<Earnings> list;
    private JScrollPane masterScrollPane;
    /**
     * Null until initSubRecord runs, like every other component field.
     */
    private JTable masterTable;
    private JButton newButton;
    private JTextFieldPallete txtAllowance;
    private JTextFieldPallete txtBasicSalary;
    private JTextFieldPallete txtOvertimePay;
    private JTextFieldPallete txtRegularHoliday;
    private JTextFieldPallete txtSpecialHoliday;

    /** New comes first: it appends and selects the row that the fields write into. */
    @Override
    protected void runRobot(AbstractRobotTester robot) {
        // The base robot steps run before this panel's own steps.
        super.runRobot(robot);
        robot.clickButton(newButton);
        // Each value goes in as typed text, though the table column for the same property is
        // declared Double.
        robot.typeText(txtBasicSalary, "10000");
        robot.typeText(txtAllowance, "500");
        robot.typeText(txtOvertimePay, "200");
        robot.typeText(txtRegularHoliday, "100");
        robot.typeText(txtSpecialHoliday, "50");
    }

    /** bindingContext.bind() runs last, so that every binding added above takes effect. */
    private void initComponents() {
        bindingContext = new BindingContext();
        // Observable, so that New, Delete and loadSubRecords reach the bound table.
        list = BindingCollections.observableList(getEntityManager().createQuery("SELECT e FROM Earnings e").getResultList());
        buttonManagerPallete1 = new ButtonManagerPallete();
        masterScrollPane = new JScrollPane();
        masterTable = new JTable();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        txtBasicSalary = new JTextFieldPallete();
        txtAllowance = new JTextFieldPallete();
        txtOvertimePay = new JTextFieldPallete();
        txtRegularHoliday = new JTextFieldPallete();
        txtSpecialHoliday = new JTextFieldPallete();
        newButton = new JButton();
        deleteButton = new JButton();
        // One listener serves both buttons and tells them apart by event source.
        FormListener formListener = new FormListener();

        buttonManagerPallete1.setAlwaysEnable1(newButton);
        buttonManagerPallete1.setBtnDelete(deleteButton);
        buttonManagerPallete1.setBtnNew(newButton);
        buttonManagerPallete1.setMasterTable(masterTable);
        // The user cannot drag columns, so the view keeps the 0 to 5 column order given below.
        masterTable.getTableHeader().setReorderingAllowed(false);

        // The whole list becomes the table's elements, and each addColumn call below maps one
        // property path to a column index and class.
        Binding binding = new Binding(list, null, masterTable, "elements");
        addColumn(binding, "${basicSalary}", 0, Double.class);
        addColumn(binding, "${allowance}", 1, Double.class);
        addColumn(binding, "${overtimePay}", 2, Double.class);
        addColumn(binding, "${regularHoliday}", 3, Double.class);
        addColumn(binding, "${specialHoliday}", 4, Double.class);
        // The row's total, read only.
        addColumn(binding, "${sumEarning}", 5, Double.class);
        bindingContext.addBinding(binding);
        masterScrollPane.setViewportView(masterTable);

        // Labels in grid columns 0 and 2, their fields in 1 and 3; each field follows the
        // selected row and writes into it.
        jPanel1.setLayout(new GridBagLayout());
        addField(jPanel1, bindingContext, "Basic Salary:", txtBasicSalary, "basicSalary", "text", 0, 0);
        addField(jPanel1, bindingContext, "Allowance:", txtAllowance, "allowance", "text", 2, 0);
        addField(jPanel1, bindingContext, "Overtime Pay:", txtOvertimePay, "overtimePay", "text", 0, 1);
        addField(jPanel1, bindingContext, "Regular Holiday:", txtRegularHoliday, "regularHoliday", "text", 2, 1);
        addField(jPanel1, bindingContext, "Special Holiday:", txtSpecialHoliday, "specialHoliday", "text", 0, 2);

        newButton.setText("New");
        newButton.addActionListener(formListener);
        jPanel2.add(newButton);
        deleteButton.setText("Delete");
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(formListener);
        jPanel2.add(deleteButton);
        // Row 3, spanning all four grid columns, places the buttons under the three rows of
        // fields.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 4;
        jPanel1.add(jPanel2, gridBagConstraints);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The field panel and the scroll pane both start 666 pixels wide and can stretch to the
        // panel's full width between the container gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, 666, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, masterScrollPane, GroupLayout.DEFAULT_SIZE, 666, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Only the scroll pane grows vertically, from 204 pixels. jPanel1 is held at its preferred
        // height, so any extra height goes to the table.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(masterScrollPane, GroupLayout.DEFAULT_SIZE, 204, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        bindingContext.bind();
    }

    private class FormListener implements ActionListener {

        public void actionPerformed(ActionEvent evt) {
            // Sources are compared by identity, and an event from any other source is ignored.
            if (evt.getSource() == newButton) {
                EarningsSubPanel.this.newButtonActionPerformed(evt);
            } else if (evt.getSource() == deleteButton) {
                EarningsSubPanel.this.deleteButtonActionPerformed(evt);
            }
        }
    }

    /** The rows are collected first, so that removing one does not shift the others' indexes. */
    private void deleteButtonActionPerformed(ActionEvent evt) {
        // The selection gives view indexes, and convertRowIndexToModel maps each one to its list
        // index, which differs when a row sorter reorders the table. With nothing selected the
        // array is empty and no row is removed.
        int[] selected = masterTable.getSelectedRows();
        List<Earnings> toRemove = new ArrayList<Earnings>(selected.length);
        for (int idx = 0; idx < selected.length; idx++) {
            toRemove.add(list.get(masterTable.convertRowIndexToModel(selected[idx])));
        }
        // Removes by element rather than by index, and each removal reaches the table through the
        // observable list.
        list.removeAll(toRemove);
    }

    /** Appends a blank row and selects it; its employeeId is set by putKeyValue on save. */
    private void newButtonActionPerformed(ActionEvent evt) {
        list.add(new Earnings());
        // The new row is last in the model. With three rows before it, size becomes 4 and row 3 is
        // selected.
        int row = list.size() - 1;
        masterTable.setRowSelectionInterval(row, row);
        // Passing true for includeSpacing includes the cell margins, so the whole cell scrolls
        // into view.
        masterTable.scrollRectToVisible(masterTable.getCellRect(row, 0, true));
    }

    public static void main(String args[]) {
        // The frame is built on the event dispatch thread, and closing it ends the JVM.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                JFrame frame = new JFrame();
                frame.setContentPane(new EarningsSubPanel());
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }

    @Override
    public void initSubRecord() {
        // Builds all components, so the getters below return null before this runs.
        initComponents();
    }

    @Override
    public List getMasterList() {
        // Returns the live observable list, so edits made through it show in the table.
        return list;
    }

    @Override
    public JTable getMasterTable() {
        return masterTable;
    }

    /** A null parent, or one without an id yet, leaves the list empty. */
    @Override
    public void loadSubRecords(Object parent) {
        // Kept for deleteSubRecords, which reads the parent from here.
        this.parentRecord = parent;
        // Starts as an empty list, so both setListData calls still receive a list when no query
        // runs.
        List lst = new ArrayList();
        // A parent that is not a Person throws ClassCastException here, while null passes the
        // cast.
        Person person = (Person) parent;
        if (person != null && person.getPersonId() != null) {
            // ?1 is bound to the person's id, the first entry of the parameter array.
            lst = DBUtil.getInstance().selectBean("SELECT a FROM Earnings a WHERE a.employeeId = ?1", new Object[] {person.getPersonId()});
        }
        // origRecords and list are both given the same query result.
        PanelUtil.setListData(this.origRecords, lst);
        PanelUtil.setListData(this.list, lst);
    }

    @Override
    public void deleteSubRecords() {
        // Uses the parent stored by the last loadSubRecords call.
        Person person = (Person) parentRecord;
        if (person != null && person.getPersonId() != null) {
            // One statement removes every stored row of this person, whatever the list currently
            // holds.
            DBUtil.getInstance().executeUpdate("DELETE FROM Earnings a WHERE a.employeeId = ?1", new Object[] {person.getPersonId()});
        }
        // The list is emptied even when no delete ran, and origRecords is left as loaded.
        PanelUtil.setListData(this.list, new ArrayList());
    }

    @Override
    public JButton getNewButton() {
        return newButton;
    }

    /**
     * The parent must be a non-null Person, or getPersonId throws NullPointerException, and the
     * child must be an Earnings.
     */
    @Override
    public void putKeyValue(Object parent, Object child) {
        ((Earnings) child).setEmployeeId(((Person) parent).getPersonId());
    }
}
