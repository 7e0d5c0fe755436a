/*
 * Builds a sub-panel that lists one Person's PersonAttendance rows in a table and edits the
 * selected row through a date calendar and a Present text field. initSubRecord must run first:
 * initComponents creates the components, loads the list, binds the table and fields to it and
 * calls bind last. loadSubRecords gives the list and origRecords the rows whose personId matches
 * the parent's id. New and Delete change only the in-memory list, while deleteSubRecords deletes
 * the parent's rows from the database. putKeyValue copies the parent's id into a child, and
 * putOtherValues copies the calendar's date into the current row.
 */
package ui.subpanel;

import bean.Person;
import bean.PersonAttendance;

import com.sun.java.util.BindingCollections;

import component.AbstractRobotTester;
import component.AbstractSubPanel;
import component.ButtonManagerPallete;
import component.JCalendarPallete;
import component.JTextFieldPallete;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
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
 * Sub-panel listing the PersonAttendance rows of one parent Person, with Attendance Date and Present
 * fields that edit the selected row. Its components exist only after initSubRecord runs.
 */
public class PersonalAttendanceSubPanel extends AbstractSubPanel {

    /**
     * Holds the table and field bindings until bind() runs at the end of initComponents.
     */
    private BindingContext bindingContext;
    private ButtonManagerPallete buttonManagerPallete1;
    private JButton deleteButton;
    private JPanel jPanel1;
    private JPanel jPanel2;
    /**
     * Assigned once in initComponents, and every later change is made in place so the table
     * binding keeps seeing it.
     */
    private List<PersonAttendance> list;
    private JScrollPane masterScrollPane;
    private JTable masterTable;
    private JButton newButton;
    /**
     * Bound to attendanceDate through addField, and also read directly by putOtherValues.
     */
    private JCalendarPallete calAttendanceDate;
    private JTextFieldPallete txtPresent;

    /** New comes first: it appends and selects the row that the fields write into. */
    @Override
    protected void runRobot(AbstractRobotTester robot) {
        super.runRobot(robot);
        robot.clickButton(newButton);
        // The month comes from the Calendar constant because GregorianCalendar months start at 0,
        // and getTime gives that day at local midnight.
        robot.setDate(calAttendanceDate, new GregorianCalendar(1990, Calendar.JANUARY, 1).getTime());
        // Present is entered as text, and its table column is declared String.
        robot.typeText(txtPresent, "22");
    }

    /** bindingContext.bind() runs last, so that every binding added above takes effect. */
    private void initComponents() {
        bindingContext = new BindingContext();
        // Observable, so that New, Delete and loadSubRecords reach the bound table.
        list = BindingCollections.observableList(getEntityManager().createQuery("SELECT p FROM PersonAttendance p").getResultList());
        buttonManagerPallete1 = new ButtonManagerPallete();
        masterScrollPane = new JScrollPane();
        masterTable = new JTable();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        calAttendanceDate = new JCalendarPallete();
        txtPresent = new JTextFieldPallete();
        newButton = new JButton();
        deleteButton = new JButton();
        FormListener formListener = new FormListener();

        buttonManagerPallete1.setAlwaysEnable1(newButton);
        buttonManagerPallete1.setBtnDelete(deleteButton);
        buttonManagerPallete1.setBtnNew(newButton);
        buttonManagerPallete1.setDisableOnRefresh1(calAttendanceDate);
        buttonManagerPallete1.setMasterTable(masterTable);
        masterTable.getTableHeader().setReorderingAllowed(false);

        // The list becomes the table's elements, and the two addColumn calls below fill columns 0
        // and 1.
        Binding binding = new Binding(list, null, masterTable, "elements");
        addColumn(binding, "${attendanceDate}", 0, Date.class);
        addColumn(binding, "${present}", 1, String.class);
        bindingContext.addBinding(binding);
        masterScrollPane.setViewportView(masterTable);

        // Labels in grid columns 0 and 2, their fields in 1 and 3; each field follows the
        // selected row and writes into it.
        jPanel1.setLayout(new GridBagLayout());
        // Both pairs share row 0: the date label and calendar take columns 0 and 1, and Present
        // takes 2 and 3. The calendar binds its date property, and the text field binds its text.
        addField(jPanel1, bindingContext, "Attendance Date:", calAttendanceDate, "attendanceDate", "date", 0, 0);
        addField(jPanel1, bindingContext, "Present:", txtPresent, "present", "text", 2, 0);

        newButton.setText("New");
        newButton.addActionListener(formListener);
        jPanel2.add(newButton);
        deleteButton.setText("Delete");
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(formListener);
        jPanel2.add(deleteButton);
        // Row 1, across all four columns, puts the buttons under the single row of fields.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        jPanel1.add(jPanel2, gridBagConstraints);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Both parts start 666 pixels wide and stretch with the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, 666, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, masterScrollPane, GroupLayout.DEFAULT_SIZE, 666, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Extra height goes to the table, which starts at 204 pixels, while jPanel1 stays at its
        // preferred height.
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

    /**
     * Puts a label at grid (x, y) and, right of it, the field whose targetProperty is bound to the
     * selected row's property.
     */
    private class FormListener implements ActionListener {

        public void actionPerformed(ActionEvent evt) {
            // Sources are compared by identity, and any other source is ignored.
            if (evt.getSource() == newButton) {
                PersonalAttendanceSubPanel.this.newButtonActionPerformed(evt);
            } else if (evt.getSource() == deleteButton) {
                PersonalAttendanceSubPanel.this.deleteButtonActionPerformed(evt);
            }
        }
    }

    /** The rows are collected first, so that removing one does not shift the others' indexes. */
    private void deleteButtonActionPerformed(ActionEvent evt) {
        // Selected view indexes are mapped to list indexes first, since a sorted view may order
        // rows differently. An empty selection removes nothing.
        int[] selected = masterTable.getSelectedRows();
        List<PersonAttendance> toRemove = new ArrayList<PersonAttendance>(selected.length);
        for (int idx = 0; idx < selected.length; idx++) {
            toRemove.add(list.get(masterTable.convertRowIndexToModel(selected[idx])));
        }
        // Removes by element, and the table follows the change through the observable list.
        list.removeAll(toRemove);
    }

    /** Appends a blank row and selects it; its personId is set by putKeyValue on save. */
    private void newButtonActionPerformed(ActionEvent evt) {
        list.add(new PersonAttendance());
        // The appended row is last. With five rows before it, size becomes 6 and row 5 is
        // selected.
        int row = list.size() - 1;
        masterTable.setRowSelectionInterval(row, row);
        // Passing true for includeSpacing brings the whole cell, margins included, into view.
        masterTable.scrollRectToVisible(masterTable.getCellRect(row, 0, true));
    }

    public static void main(String args[]) {
        // The frame is built on the event dispatch thread, and closing it exits the JVM.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                JFrame frame = new JFrame();
                frame.setContentPane(new PersonalAttendanceSubPanel());
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }

    @Override
    public void initSubRecord() {
        // Creates all components, so the getters return null until this runs.
        initComponents();
    }

    @Override
    public List getMasterList() {
        // Returns the live list that the table is bound to.
        return list;
    }

    @Override
    public JTable getMasterTable() {
        return masterTable;
    }

    /** A null parent, or one without an id yet, leaves the list empty. */
    @Override
    public void loadSubRecords(Object parent) {
        // Kept for deleteSubRecords.
        this.parentRecord = parent;
        // Empty by default, so a null Person or one without an id empties both lists.
        List lst = new ArrayList();
        Person person = (Person) parent;
        if (person != null && person.getPersonId() != null) {
            // ?1 is bound to the person's id.
            lst = DBUtil.getInstance().selectBean("SELECT a FROM PersonAttendance a WHERE a.personId = ?1", new Object[] {person.getPersonId()});
        }
        // origRecords and list receive the same result.
        PanelUtil.setListData(this.origRecords, lst);
        PanelUtil.setListData(this.list, lst);
    }

    @Override
    public void deleteSubRecords() {
        Person person = (Person) parentRecord;
        if (person != null && person.getPersonId() != null) {
            // One statement deletes all of this person's attendance rows, whatever the list holds.
            DBUtil.getInstance().executeUpdate("DELETE FROM PersonAttendance a WHERE a.personId = ?1", new Object[] {person.getPersonId()});
        }
        // The list is cleared even when nothing was deleted, and origRecords keeps the loaded
        // rows.
        PanelUtil.setListData(this.list, new ArrayList());
    }

    @Override
    public JButton getNewButton() {
        return newButton;
    }

    /**
     * The parent must be a non-null Person, or getPersonId throws NullPointerException.
     */
    @Override
    public void putKeyValue(Object parent, Object child) {
        ((PersonAttendance) child).setPersonId(((Person) parent).getPersonId());
    }

    /** Copies the calendar's date into the selected row. */
    @Override
    public void putOtherValues() {
        // The base behaviour runs first.
        super.putOtherValues();
        PersonAttendance attendance = (PersonAttendance) getCurrentBean();
        // With no current row, there is nothing to copy into.
        if (attendance != null) {
            // Overwrites whatever date the row had with the calendar's value.
            attendance.setAttendanceDate(calAttendanceDate.getDate());
        }
    }
}
