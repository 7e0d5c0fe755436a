/*
 * Shows and edits a person's work-experience records as a master table with a detail form below
 * it. initComponents, run through initSubRecord, loads every PersonExperience row with a JPA query
 * into an observable list. It binds that list to the table and the selected row's properties to
 * the form fields, then lays out the components. loadSubRecords later replaces the list contents
 * with one Person's rows, and putKeyValue and putOtherValues copy the parent id and the calendar
 * dates onto a record. New and Delete change the list in memory, while Save commits and Refresh
 * rolls back the entity manager's transaction, each then opening a new one.
 */
package ui.subpanel;

import bean.Person;
import bean.PersonExperience;

import com.sun.java.util.BindingCollections;

import component.AbstractRobotTester;
import component.AbstractSubPanel;
import component.ButtonManagerPallete;
import component.JCalendarPallete;
import component.JTextFieldPallete;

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

public class PersonalExperienceSubPanel extends AbstractSubPanel {
    /***********************************************************************************************************
     * ROBOT
     ***********************************************************************************************************/
    @Override
    protected void runRobot(AbstractRobotTester robot) {
        // Drives the form like a user: it creates a blank record with New, then fills each detail
        // field in turn, so the fields are bound to the new selected row when typing starts.
        super.runRobot(robot);
        robot.clickButton(newButton);
        robot.typeText(txtCompany, "Example Co");
        robot.typeText(txtTitle, "SME");
        // Both dates fall on the first day of their year. The end date is earlier than the start
        // date.
        robot.setDate(calStartDate, new GregorianCalendar(1980, Calendar.JANUARY, 1).getTime());
        robot.setDate(calEndDate, new GregorianCalendar(1972, Calendar.JANUARY, 1).getTime());
        robot.typeText(txtDescription, "Subject Matter Expert");
    }

    /***********************************************************************************************************
     * iNITIALIZE
     ***********************************************************************************************************/
	private void initComponents() {

        // Must exist before any addBinding call below; nothing is wired until bind() runs at the
        // end of this method.
        bindingContext = new BindingContext();
      //EntityManager
        entityManager = getEntityManager();
        // Selects every PersonExperience row without a person filter. The same query object is
        // reused by Refresh to reload the list.
        query = entityManager.createQuery("SELECT p FROM PersonExperience p");
        
        // Wrapping the result in an observable list lets the table binding see add, remove and
        // clear calls from the button handlers without extra refresh code.
        list = BindingCollections.observableList(query.getResultList());
        
        buttonManagerPallete1 = new ButtonManagerPallete();
        masterScrollPane = new JScrollPane();
        masterTable = new JTable();
        jPanel1 = new JPanel();
        companyLabel = new JLabel();
        titleLabel = new JLabel();
        startDateLabel = new JLabel();
        endDateLabel = new JLabel();
        descriptionOfWorkLabel = new JLabel();
        txtCompany = new JTextFieldPallete();
        txtTitle = new JTextFieldPallete();
        calStartDate = new JCalendarPallete();
        calEndDate = new JCalendarPallete();
        txtDescription = new JTextFieldPallete();
        jPanel2 = new JPanel();
        newButton = new JButton();
        deleteButton = new JButton();
        refreshButton = new JButton();
        saveButton = new JButton();

        FormListener formListener = new FormListener();
        // Hands the manager the four buttons, the two calendars and the master table, with Refresh
        // and Save hidden, so their enabling and visibility are driven from there.
        buttonManagerPallete1.setAlwaysEnable1(newButton);
        buttonManagerPallete1.setAlwaysEnable10(deleteButton);
        buttonManagerPallete1.setBtnDelete(deleteButton);
        buttonManagerPallete1.setBtnNew(newButton);
        buttonManagerPallete1.setBtnRefresh(refreshButton);
        buttonManagerPallete1.setBtnSave(saveButton);
        buttonManagerPallete1.setDisableOnRefresh1(calEndDate);
        buttonManagerPallete1.setDisableOnRefresh10(calStartDate);
        buttonManagerPallete1.setHideRefreshButton(true);
        buttonManagerPallete1.setHideSaveButton(true);
        buttonManagerPallete1.setMasterTable(masterTable);
        // Column indices 0 to 3 set by the child bindings below stay in that on-screen order.
        masterTable.getTableHeader().setReorderingAllowed(false);

        // Each list element becomes one table row, and each child binding maps one bean property
        // to a column index. Declaring Date as the class for columns 2 and 3 lets the table pick a
        // date renderer instead of using toString. descriptionOfWork gets no column and is shown
        // only in the form.
        Binding binding = new Binding(list, null, masterTable, "elements");
        Binding childBinding = binding.addChildBinding("${company}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 0);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        childBinding = binding.addChildBinding("${title}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 1);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        childBinding = binding.addChildBinding("${startDate}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 2);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, java.util.Date.class);
        childBinding = binding.addChildBinding("${endDate}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 3);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, java.util.Date.class);
        bindingContext.addBinding(binding);

        masterScrollPane.setViewportView(masterTable);

        // The form uses a four-column grid: labels in columns 0 and 2, inputs in columns 1 and 3,
        // description on row 2 spanning three columns, buttons on row 3 spanning all four.
        jPanel1.setLayout(new GridBagLayout());

        companyLabel.setText("Company:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(companyLabel, gridBagConstraints);

        titleLabel.setText("Title:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 15, 2, 0);
        jPanel1.add(titleLabel, gridBagConstraints);

        startDateLabel.setText("Start Date:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(startDateLabel, gridBagConstraints);

        endDateLabel.setText("End Date:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 15, 2, 0);
        jPanel1.add(endDateLabel, gridBagConstraints);

        descriptionOfWorkLabel.setText("Description Of Work:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(descriptionOfWorkLabel, gridBagConstraints);

        // Each detail field is bound to a property of the table's selected element, so changing
        // the selection reloads the form and typing edits that bean.
        bindingContext.addBinding(masterTable, "${selectedElement.company}", txtCompany, "text");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // ipadx of 150 widens the text fields beyond their preferred width, while the calendars
        // only get 8.
        gridBagConstraints.ipadx = 150;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(txtCompany, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.title}", txtTitle, "text");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 150;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        jPanel1.add(txtTitle, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.startDate}", calStartDate, "date");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(calStartDate, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.endDate}", calEndDate, "date");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(calEndDate, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.descriptionOfWork}", txtDescription, "text");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(txtDescription, gridBagConstraints);

        jPanel2.setLayout(new GridBagLayout());

        newButton.setText("New");
        newButton.addActionListener(formListener);
        jPanel2.add(newButton, new GridBagConstraints());

        deleteButton.setText("Delete");
        // Starts disabled so Delete cannot run before a row is selected.
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(formListener);
        jPanel2.add(deleteButton, new GridBagConstraints());

        refreshButton.setText("Refresh");
        refreshButton.addActionListener(formListener);
        jPanel2.add(refreshButton, new GridBagConstraints());

        saveButton.setText("Save");
        saveButton.addActionListener(formListener);
        jPanel2.add(saveButton, new GridBagConstraints());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 4;
        jPanel1.add(jPanel2, gridBagConstraints);

        // The table absorbs extra height because its maximum is Short.MAX_VALUE, while the form
        // panel stays pinned at its preferred height of 91.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(masterScrollPane, GroupLayout.DEFAULT_SIZE, 532, Short.MAX_VALUE)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, 532, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(masterScrollPane, GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // Activates every binding added above at once, which is why it comes last.
        bindingContext.bind();
    }


    /**
     * Routes clicks by comparing the event source with each button field by identity. A source
     * that matches none is ignored.
     */
    private class FormListener implements ActionListener {

        FormListener() {
        }

        public void actionPerformed(ActionEvent evt) {
            if (evt.getSource() == newButton) {
                newButtonActionPerformed(evt);
            } else if (evt.getSource() == deleteButton) {
                deleteButtonActionPerformed(evt);
            } else if (evt.getSource() == refreshButton) {
                refreshButtonActionPerformed(evt);
            } else if (evt.getSource() == saveButton) {
                saveButtonActionPerformed(evt);
            }
        }
    }

    private void refreshButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Discards uncommitted edits in the entity manager, then begins a new transaction so later
        // edits and Save have one to work in. This needs a transaction to be active already, or
        // rollback throws IllegalStateException.
        entityManager.getTransaction().rollback();
        entityManager.getTransaction().begin();
        // Clearing and refilling the same list instance, instead of assigning a new one, keeps the
        // table binding attached.
        list.clear();
        list.addAll(query.getResultList());
    }

    private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Selected rows are view indices, so each is converted to a model index before reading the
        // list. With a sorted view, view row 0 might be list element 2.
        int[] selected = masterTable.getSelectedRows();
        List<PersonExperience> toRemove = new ArrayList<PersonExperience>(selected.length);

        for (int idx = 0; idx < selected.length; idx++) {
            PersonExperience p = list.get(masterTable.convertRowIndexToModel(selected[idx]));
            toRemove.add(p);
        }
        // Collecting first and removing afterwards keeps the indices valid during the loop.
        // Removing inside the loop would shift later elements.
        list.removeAll(toRemove);
    }

    private void newButtonActionPerformed(java.awt.event.ActionEvent evt) {
        PersonExperience p = new PersonExperience();
        // Appended at the end, so its index is size minus one. With 3 records, the new one lands
        // at index 2 and row 2 is selected, which loads the blank bean into the form.
        list.add(p);
        int row = list.size() - 1;
        masterTable.setRowSelectionInterval(row, row);
        //scroll to last row
        masterTable.scrollRectToVisible(masterTable.getCellRect(row, 0, true));
    }

    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Writes pending changes, then starts a new transaction so an open one is always there for
        // later edits and for Refresh's rollback.
        entityManager.getTransaction().commit();
        entityManager.getTransaction().begin();
    }

    /**
     * Opens the panel alone in a frame, built on the event dispatch thread as Swing requires.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                javax.swing.JFrame frame = new javax.swing.JFrame();
                frame.setContentPane(new PersonalExperienceSubPanel());
                frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }

    @Override
    public void initSubRecord() {
        // Builds the components, the query and the bindings; the list and the table stay null
        // until this runs.
        initComponents();
    }

    @Override
    public List getMasterList() {
        // Returns the same observable instance the table is bound to, so changes made by the
        // caller show in the table.
        return list;
    }

    @Override
    public JTable getMasterTable() {
        return masterTable;
    }

    @Override
    public void loadSubRecords(Object parent) {
        // Kept so deleteSubRecords can later find the owning person. A parent that is not a Person
        // throws ClassCastException at the cast below.
        parentRecord = parent;

        List lst = new ArrayList();
        Person person = (Person) parent;
        // A null parent or an unsaved person with no id leaves lst empty, which clears the table.
        if (person != null && person.getPersonId() != null) {
            lst = DBClient.getList("SELECT a FROM PersonExperience a WHERE a.personId=" + person.getPersonId());
        }
        // Loads the same rows into the inherited origRecords and into the displayed list. The list
        // keeps its identity, so the table binding stays attached.
        PanelUtil.setListData(origRecords, lst);
        PanelUtil.setListData(list, lst);
    }

    @Override
    public void deleteSubRecords() {
        // Uses the parent remembered by the last loadSubRecords call. If none was loaded, or it
        // has no id, only the on-screen list is cleared.
        Person person = (Person) parentRecord;

        if (person != null && person.getPersonId() != null) {
            // Sends the JPQL DELETE for every experience row of this person through
            // DBClient.getList.
            DBClient.getList("DELETE FROM PersonExperience a WHERE a.personId=" + person.getPersonId());
        }
        PanelUtil.setListData(list, new ArrayList());
    }

    @Override
    public JButton getNewButton() {
        return newButton;
    }



    @Override
    public void putKeyValue(Object parent, Object child) {
        // Links a new experience to its owner by copying the person id. The parent must be a
        // non-null Person, or this throws.
        PersonExperience exp = (PersonExperience) child;
        Person person = (Person) parent;
        exp.setPersonId(person.getPersonId());
    }


    @Override
    public void putOtherValues() {
        super.putOtherValues();
        // After the base class runs, the calendar values are written straight onto the current
        // bean. With no current bean, nothing is set.
        PersonExperience exp = (PersonExperience) getCurrentBean();
        if (exp != null ) {
            exp.setStartDate(calStartDate.getDate());
            exp.setEndDate(calEndDate.getDate());
        }
        
    }
    
    /**
     * Holds every binding created in initComponents; built and bound once there.
     */
    private BindingContext bindingContext;
    // Variables declaration

    private ButtonManagerPallete buttonManagerPallete1;
    private JLabel companyLabel;
    private JLabel descriptionOfWorkLabel;
    private JScrollPane masterScrollPane;
    private JPanel jPanel1;
    private JTable masterTable;
    private JButton newButton;
    private JButton deleteButton;
    private JButton refreshButton;
    private JButton saveButton;
    private JPanel jPanel2;
    private JTextFieldPallete txtCompany;
    private JTextFieldPallete txtTitle;
    private JLabel titleLabel;
    private JCalendarPallete calStartDate;
    private JCalendarPallete calEndDate;
    private JLabel startDateLabel;
    private JLabel endDateLabel;
    private JTextFieldPallete txtDescription;
    /**
     * Observable list shared by the table binding, the button handlers, loadSubRecords and
     * getMasterList.
     */
    private List<PersonExperience> list;
    /**
     * Comes from getEntityManager in initComponents; its transaction is what Save commits and
     * Refresh rolls back.
     */
    private EntityManager entityManager;
    private Query query;

    // End of variables declaration

}
