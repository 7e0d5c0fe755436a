/*
 * Builds a two-tab Swing panel for employee records. The search tab has a read-only master table
 * of every Employee entity, loaded through one shared JPA EntityManager. The edit tab has fields
 * and combo boxes that follow the table's selected row through beans bindings. The search button
 * refills the table's list with a name-prefix query. One FormListener routes the four edit buttons
 * to the newRecord, deleteRecord, refreshRecord and saveRecord actions, and saveRecord copies
 * combo and calendar values into the bean before delegating. Accessor overrides hand the table,
 * list, query and entity manager to AbstractPanel, and runRobot scripts a full create-and-save
 * pass.
 */
package ui;

import bean.Department;
import bean.Employee;
import bean.Person;

import com.sun.java.util.BindingCollections;

import component.AbstractPanel;
import component.AbstractRobotTester;
import component.ButtonManagerPallete;
import component.FormValidator;
import component.JCalendarPallete;
import component.JComboBoxPallete;
import component.JTextFieldPallete;
import component.ReadonlyTable;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.beans.binding.Binding;
import javax.beans.binding.BindingContext;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.binding.ParameterKeys;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import service.util.WSPersistenceEntityManager;

import ui.subpanel.DeductionSubPanel;
import ui.subpanel.EarningsSubPanel;
import ui.subpanel.LoanTransactionSubPanel;
import ui.subpanel.PersonalAddressSubPanel;
import ui.subpanel.PersonalAttendanceSubPanel;
import ui.subpanel.PersonalEducationSubPanel;
import ui.subpanel.PersonalExperienceSubPanel;
import ui.subpanel.PersonalNotesSubPanel;
import ui.subpanel.PersonalPositionHistory;
import ui.validator.EmployeeValidator;

import util.DBClient;

/**
 * All of the panel's state lives in fields that initComponents assigns once during construction.
 */
public class EmployeeForm extends AbstractPanel {
    
    /** Creates new form EmployeeForm */
    public EmployeeForm() {
        // initComponents runs first so every field, including the nine sub panels, the table and
        // the bindings, already exists when initSubRecords is called.
        initComponents();
        initSubRecords();
    }
    
    /**
     * Scripted UI pass: runs the base robot steps, opens the edit tab, starts a new record, fills
     * the name, combo and date fields, visits each child tab in order, then saves and refreshes.
     */
    @Override protected void runRobot(AbstractRobotTester robot) {
        super.runRobot(robot);
        
        //new record
        robot.setActiveTab(tabMain, 1);
        robot.clickButton(mainNewButton);
        
        //input values
        robot.typeText(txtLastName, "MADRIGAL");
        robot.typeText(txtFirstName, "KELVIN");
        // Combo entries are chosen through setCode with code strings, not by their visible text.
        robot.setCode(cboPersonType, "3");
        robot.setCode(cboPosition, "1");
        robot.setCode(cboDepartment, "2");
        // GregorianCalendar months are zero-based, so Calendar.JANUARY (0) is used rather than a
        // literal 1; getTime turns the calendar into the Date the calendar field takes.
        robot.setDate(calBirthDate, new GregorianCalendar(1969, Calendar.JANUARY, 1).getTime());
        
        //go to each tab in sub panels
        robot.setActiveTab(tabChild, 0, subAddress);
        robot.setActiveTab(tabChild, 1, subEducation);
        robot.setActiveTab(tabChild, 2, subExperience);
        robot.setActiveTab(tabChild, 3, subPositionHistory);
        robot.setActiveTab(tabChild, 4, subAttendance);
        robot.setActiveTab(tabChild, 5, subLoanTransaction);
        robot.setActiveTab(tabChild, 6, subEarnings);
        robot.setActiveTab(tabChild, 7, subDeductions);
        robot.setActiveTab(tabChild, 8, subNotes);
        
        //save
        robot.clickButton(mainSaveButton);
        
        //show the new record
        robot.clickButton(mainRefreshButton);
    }
    
    /**
     * Builds everything in one pass: queries, list and validator first, then the widgets, then the
     * bindings and layouts. The final bindingContext.bind() activates all registered bindings only
     * after every one has been added.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents
        bindingContext = new BindingContext();
        
        // One EntityManager is taken from WSPersistenceEntityManager and used for both the
        // employee query and the department query.
        entityManager = WSPersistenceEntityManager.getInstance();
        query = entityManager.createQuery("SELECT p FROM Employee p");
        // Wrapping the results in an observable list lets the master table binding react to later
        // additions and removals on this same list.
        list = BindingCollections.observableList(query.getResultList());
        buttonManagerPallete1 = new ButtonManagerPallete();
        // The validator created here is handed to the button manager below.
        formValidator1 = new EmployeeValidator();
        departmentQuery = entityManager.createQuery("SELECT d FROM Department d");
        // Departments are loaded once, at construction, and feed the department combo; this class
        // does not query them again.
        departmentList = departmentQuery.getResultList();
        tabMain = new JTabbedPane();
        jPanel1 = new JPanel();
        masterScrollPane = new JScrollPane();
        masterTable = new ReadonlyTable();
        jPanel12 = new JPanel();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        txtEmployee = new JTextFieldPallete();
        btnSearchEmployee = new JButton();
        jPanel2 = new JPanel();
        tabChild = new JTabbedPane();
        subAddress = new PersonalAddressSubPanel();
        subEducation = new PersonalEducationSubPanel();
        subExperience = new PersonalExperienceSubPanel();
        subPositionHistory = new PersonalPositionHistory();
        subAttendance = new PersonalAttendanceSubPanel();
        subLoanTransaction = new LoanTransactionSubPanel();
        subEarnings = new EarningsSubPanel();
        subDeductions = new DeductionSubPanel();
        subNotes = new PersonalNotesSubPanel();
        jPanel7 = new JPanel();
        newButton = new JButton();
        deleteButton = new JButton();
        refreshButton = new JButton();
        saveButton = new JButton();
        jPanel13 = new JPanel();
        jPanel4 = new JPanel();
        lastNameLabel = new JLabel();
        txtLastName = new JTextFieldPallete();
        firstNameLabel = new JLabel();
        txtFirstName = new JTextFieldPallete();
        birthDateLabel = new JLabel();
        calBirthDate = new JCalendarPallete();
        personTypeLabel = new JLabel();
        cboPersonType = new JComboBoxPallete();
        positionLabel = new JLabel();
        cboPosition = new JComboBoxPallete();
        departmentLabel = new JLabel();
        cboDepartment = new JComboBoxPallete();
        
        FormListener formListener = new FormListener();
        
        buttonManagerPallete1.setBtnDelete(deleteButton);
        buttonManagerPallete1.setBtnNew(newButton);
        buttonManagerPallete1.setBtnRefresh(refreshButton);
        buttonManagerPallete1.setBtnSave(saveButton);
        buttonManagerPallete1.setFormValidator(formValidator1);
        buttonManagerPallete1.setHideDeleteButton(true);
        buttonManagerPallete1.setHideNewButton(true);
        buttonManagerPallete1.setHideRefreshButton(true);
        buttonManagerPallete1.setHideSaveButton(true);
        buttonManagerPallete1.setMasterTable(masterTable);
        // Column dragging is turned off so the view keeps the column order that the child
        // bindings' COLUMN indices define.
        masterTable.getTableHeader().setReorderingAllowed(false);
        
        // Binds each element of list to one row of masterTable. The child bindings below map one
        // property each to a column index and class, giving columns 0 to 5: last name, first name,
        // birth date, person type, position, department.
        Binding binding = new Binding(list, null, masterTable, "elements");
        Binding childBinding = binding.addChildBinding("${lastName}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 0);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        
        childBinding = binding.addChildBinding("${firstName}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 1);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        
        childBinding = binding.addChildBinding("${birthDate}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 2);
        // Declaring Date as the column class lets JTable choose its date renderer for birth dates
        // instead of showing toString text.
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, Date.class);
        
        childBinding = binding.addChildBinding("${personType}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 3);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        
        childBinding = binding.addChildBinding("${position}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 4);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        
        childBinding = binding.addChildBinding("${department}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 5);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        bindingContext.addBinding(binding);
        
        // The master binding is bound at once, before the detail bindings that read masterTable's
        // selectedElement are registered.
        binding.bind();
        masterScrollPane.setViewportView(masterTable);
        
        
        jPanel12.setLayout(new GridBagLayout());
        
        jLabel1.setText("Employee:");
        
        btnSearchEmployee.setText("Search Employee");
        btnSearchEmployee.addActionListener(formListener);
        
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // Search row: label, 5-pixel gap, 301-pixel employee field, 5-pixel gap, button.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
            .add(jLabel1)
            .add(5, 5, 5)
            .add(txtEmployee, GroupLayout.PREFERRED_SIZE, 301, GroupLayout.PREFERRED_SIZE)
            .add(5, 5, 5)
            .add(btnSearchEmployee))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
            .add(4, 4, 4)
            .add(jLabel1))
            .add(jPanel3Layout.createSequentialGroup()
            .add(1, 1, 1)
            .add(txtEmployee, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
            .add(btnSearchEmployee)
        );
        // GridBagLayout with default constraints centres the search row inside jPanel12.
        jPanel12.add(jPanel3, new GridBagConstraints());
        
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Table and search row share one column, preferred 732 pixels wide and free to grow to
        // Short.MAX_VALUE.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING)
            .add(GroupLayout.LEADING, masterScrollPane, GroupLayout.DEFAULT_SIZE, 732, Short.MAX_VALUE)
            .add(GroupLayout.LEADING, jPanel12, GroupLayout.DEFAULT_SIZE, 732, Short.MAX_VALUE))
            .addContainerGap())
        );
        // Vertically, the table sits below the search row at a fixed 472-pixel height, and
        // leftover space becomes a trailing gap.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel12, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(masterScrollPane, GroupLayout.PREFERRED_SIZE, 472, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // This becomes tab index 0, so the edit tab added later is index 1.
        tabMain.addTab("Search Employee", jPanel1);
        
        // Each sub panel gets an empty GroupLayout with minimum 0, preferred 727 by 247 and
        // unbounded maximum. The same block repeats for all nine child tabs.
        GroupLayout subAddressLayout = new GroupLayout(subAddress);
        subAddress.setLayout(subAddressLayout);
        subAddressLayout.setHorizontalGroup(
            subAddressLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 727, Short.MAX_VALUE)
        );
        subAddressLayout.setVerticalGroup(
            subAddressLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 247, Short.MAX_VALUE)
        );
        tabChild.addTab("Address", subAddress);
        
        GroupLayout subEducationLayout = new GroupLayout(subEducation);
        subEducation.setLayout(subEducationLayout);
        subEducationLayout.setHorizontalGroup(
            subEducationLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 727, Short.MAX_VALUE)
        );
        subEducationLayout.setVerticalGroup(
            subEducationLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 247, Short.MAX_VALUE)
        );
        tabChild.addTab("Education", subEducation);
        
        GroupLayout subExperienceLayout = new GroupLayout(subExperience);
        subExperience.setLayout(subExperienceLayout);
        subExperienceLayout.setHorizontalGroup(
            subExperienceLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 727, Short.MAX_VALUE)
        );
        subExperienceLayout.setVerticalGroup(
            subExperienceLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 247, Short.MAX_VALUE)
        );
        tabChild.addTab("Experience", subExperience);
        
        GroupLayout subPositionHistoryLayout = new GroupLayout(subPositionHistory);
        subPositionHistory.setLayout(subPositionHistoryLayout);
        subPositionHistoryLayout.setHorizontalGroup(
            subPositionHistoryLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 727, Short.MAX_VALUE)
        );
        subPositionHistoryLayout.setVerticalGroup(
            subPositionHistoryLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 247, Short.MAX_VALUE)
        );
        tabChild.addTab("Position History", subPositionHistory);
        
        GroupLayout subAttendanceLayout = new GroupLayout(subAttendance);
        subAttendance.setLayout(subAttendanceLayout);
        subAttendanceLayout.setHorizontalGroup(
            subAttendanceLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 727, Short.MAX_VALUE)
        );
        subAttendanceLayout.setVerticalGroup(
            subAttendanceLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 247, Short.MAX_VALUE)
        );
        tabChild.addTab("Attendance", subAttendance);
        
        GroupLayout subLoanTransactionLayout = new GroupLayout(subLoanTransaction);
        subLoanTransaction.setLayout(subLoanTransactionLayout);
        subLoanTransactionLayout.setHorizontalGroup(
            subLoanTransactionLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 727, Short.MAX_VALUE)
        );
        subLoanTransactionLayout.setVerticalGroup(
            subLoanTransactionLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 247, Short.MAX_VALUE)
        );
        tabChild.addTab("Loan Transaction", subLoanTransaction);
        
        GroupLayout subEarningsLayout = new GroupLayout(subEarnings);
        subEarnings.setLayout(subEarningsLayout);
        subEarningsLayout.setHorizontalGroup(
            subEarningsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 727, Short.MAX_VALUE)
        );
        subEarningsLayout.setVerticalGroup(
            subEarningsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 247, Short.MAX_VALUE)
        );
        tabChild.addTab("Earnings", subEarnings);
        
        GroupLayout subDeductionsLayout = new GroupLayout(subDeductions);
        subDeductions.setLayout(subDeductionsLayout);
        subDeductionsLayout.setHorizontalGroup(
            subDeductionsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 727, Short.MAX_VALUE)
        );
        subDeductionsLayout.setVerticalGroup(
            subDeductionsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 247, Short.MAX_VALUE)
        );
        tabChild.addTab("Deductions", subDeductions);
        
        GroupLayout subNotesLayout = new GroupLayout(subNotes);
        subNotes.setLayout(subNotesLayout);
        subNotesLayout.setHorizontalGroup(
            subNotesLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 727, Short.MAX_VALUE)
        );
        subNotesLayout.setVerticalGroup(
            subNotesLayout.createParallelGroup(GroupLayout.LEADING)
            .add(0, 247, Short.MAX_VALUE)
        );
        tabChild.addTab("Notes", subNotes);
        
        newButton.setText("New");
        // The four edit buttons and the search button share formListener, which dispatches by
        // event source.
        newButton.addActionListener(formListener);
        jPanel7.add(newButton);
        
        deleteButton.setText("Delete");
        // Delete starts disabled, while New, Refresh and Save start enabled.
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(formListener);
        jPanel7.add(deleteButton);
        
        refreshButton.setText("Refresh");
        refreshButton.addActionListener(formListener);
        jPanel7.add(refreshButton);
        
        saveButton.setText("Save");
        saveButton.addActionListener(formListener);
        jPanel7.add(saveButton);
        
        
        jPanel13.setLayout(new GridBagLayout());
        
        lastNameLabel.setText("Last Name:");
        
        txtLastName.setMandatory(true);
        txtLastName.setMaxColumns(50);
        // Detail bindings follow the table selection: the selected employee's lastName flows into
        // the field's text property.
        bindingContext.addBinding(masterTable, "${selectedElement.lastName}", txtLastName, "text");
        
        
        firstNameLabel.setText("First Name:");
        
        txtFirstName.setMandatory(true);
        txtFirstName.setMaxColumns(50);
        bindingContext.addBinding(masterTable, "${selectedElement.firstName}", txtFirstName, "text");
        
        
        birthDateLabel.setText("Birth Date:");
        
        // The bean's birthDate is bound to the calendar's date property.
        bindingContext.addBinding(masterTable, "${selectedElement.birthDate}", calBirthDate, "date");
        
        
        personTypeLabel.setText("Person Type:");
        
        // Person type choices are a fixed pair of strings, not loaded from the database; the combo
        // binds to personType through its code property.
        cboPersonType.setModel(new DefaultComboBoxModel(new String[] { "PHYSICIAN", "NURSE" }));
        cboPersonType.setMandatory(true);
        bindingContext.addBinding(masterTable, "${selectedElement.personType}", cboPersonType, "code");
        
        
        positionLabel.setText("Position:");
        
        // Position choices are likewise a fixed list of four strings.
        cboPosition.setModel(new DefaultComboBoxModel(new String[] { "STAFF NURSE", "HEAD NURSE", "HOSPITAL DIRECTOR",
        "PHYSICIAN" }));
        bindingContext.addBinding(masterTable, "${selectedElement.position}", cboPosition, "code");
        
        
        departmentLabel.setText("Department:");
        
        // Unlike the two fixed combos, the department combo is filled from the database list. It
        // is filled both through setList and through an elements binding whose child binding reads
        // each Department's department property.
        cboDepartment.setList(departmentList);
        binding = new Binding(departmentList, null, cboDepartment, "elements");
        binding.addChildBinding("${department}", null);
        bindingContext.addBinding(binding);
        
        
        // The selected employee's department is bound to the combo's code property, alongside the
        // elements binding above.
        bindingContext.addBinding(masterTable, "${selectedElement.department}", cboDepartment, "code");
        
        
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        // Three rows: last and first name, person type and position, then department and birth
        // date. Text fields are 206 pixels wide, combos 204 and the calendar 160.
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
            .add(lastNameLabel)
            .add(13, 13, 13)
            .add(txtLastName, GroupLayout.PREFERRED_SIZE, 206, GroupLayout.PREFERRED_SIZE)
            .add(16, 16, 16)
            .add(firstNameLabel)
            .add(3, 3, 3)
            .add(txtFirstName, GroupLayout.PREFERRED_SIZE, 206, GroupLayout.PREFERRED_SIZE))
            .add(jPanel4Layout.createSequentialGroup()
            .add(personTypeLabel)
            .add(3, 3, 3)
            .add(cboPersonType, GroupLayout.PREFERRED_SIZE, 204, GroupLayout.PREFERRED_SIZE)
            .add(18, 18, 18)
            .add(positionLabel)
            .add(17, 17, 17)
            .add(cboPosition, GroupLayout.PREFERRED_SIZE, 204, GroupLayout.PREFERRED_SIZE))
            .add(jPanel4Layout.createSequentialGroup()
            .add(departmentLabel)
            .add(6, 6, 6)
            .add(cboDepartment, GroupLayout.PREFERRED_SIZE, 204, GroupLayout.PREFERRED_SIZE)
            .add(18, 18, 18)
            .add(birthDateLabel)
            .add(6, 6, 6)
            .add(calBirthDate, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE))
        );
        // Labels are pushed 3 or 4 pixels down so their text lines up with the taller fields
        // beside them. Rows are 3 pixels apart after a 22-pixel top margin.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
            .add(22, 22, 22)
            .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
            .add(3, 3, 3)
            .add(lastNameLabel))
            .add(txtLastName, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
            .add(jPanel4Layout.createSequentialGroup()
            .add(3, 3, 3)
            .add(firstNameLabel))
            .add(txtFirstName, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
            .add(3, 3, 3)
            .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
            .add(4, 4, 4)
            .add(personTypeLabel))
            .add(cboPersonType, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
            .add(jPanel4Layout.createSequentialGroup()
            .add(4, 4, 4)
            .add(positionLabel))
            .add(cboPosition, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
            .add(3, 3, 3)
            .add(jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel4Layout.createSequentialGroup()
            .add(4, 4, 4)
            .add(departmentLabel))
            .add(jPanel4Layout.createSequentialGroup()
            .add(4, 4, 4)
            .add(birthDateLabel))
            .add(calBirthDate, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
            .add(cboDepartment, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel13.add(jPanel4, new GridBagConstraints());
        
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Button row, field block and child tabs share one column; tabChild's preferred width of 0
        // lets it take whatever width that column gets.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
            .add(jPanel7, GroupLayout.DEFAULT_SIZE, 731, Short.MAX_VALUE)
            .add(11, 11, 11))
            .add(GroupLayout.TRAILING, jPanel2Layout.createSequentialGroup()
            .add(jPanel2Layout.createParallelGroup(GroupLayout.TRAILING)
            .add(GroupLayout.LEADING, jPanel13, GroupLayout.DEFAULT_SIZE, 732, Short.MAX_VALUE)
            .add(tabChild, 0, 0, Short.MAX_VALUE))
            .addContainerGap())))
        );
        // Top to bottom: field block, child tabs at a fixed 275-pixel height, then the button row.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel13, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(tabChild, GroupLayout.PREFERRED_SIZE, 275, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel7, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Tab index 1, the tab runRobot selects.
        tabMain.addTab("New/Edit Employee", jPanel2);
        
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(tabMain, GroupLayout.DEFAULT_SIZE, 757, Short.MAX_VALUE)
            .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(tabMain, GroupLayout.DEFAULT_SIZE, 471, Short.MAX_VALUE)
            .addContainerGap())
        );
        // Activates every binding in the context: the master table binding already bound above,
        // the detail field bindings and the department bindings.
        bindingContext.bind();
    }//GEN-END:initComponents
    
    /**
     * One listener serves the search button and the four edit buttons, comparing the event source
     * by identity; an event from any other source does nothing.
     */
    private class FormListener implements ActionListener {
        FormListener() {}
        public void actionPerformed(ActionEvent evt) {
            if (evt.getSource() == btnSearchEmployee) {
                EmployeeForm.this.btnSearchEmployeeActionPerformed(evt);
            } else if (evt.getSource() == newButton) {
                EmployeeForm.this.newButtonActionPerformed(evt);
            } else if (evt.getSource() == deleteButton) {
                EmployeeForm.this.deleteButtonActionPerformed(evt);
            } else if (evt.getSource() == refreshButton) {
                EmployeeForm.this.refreshButtonActionPerformed(evt);
            } else if (evt.getSource() == saveButton) {
                EmployeeForm.this.saveButtonActionPerformed(evt);
            }
        }
    }
    
    /**
     * Name search: builds JPQL text matching employees whose first or last name starts with the
     * typed text, then passes it with the master list to DBClient.updateRecordList.
     */
    private void btnSearchEmployeeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSearchEmployeeActionPerformed
        String strCriteria = txtEmployee.getText();
        // escape single quotes so the criteria stays inside the string literal
        if (strCriteria != null) {
            // Example: typed O'Neil becomes O''Neil, giving LIKE 'O''Neil%', where the doubled
            // quote is read as one literal quote. A null text skips the replace.
            strCriteria = strCriteria.replace("'", "''");
        }
        // The trailing % makes each LIKE a prefix match; an empty field gives LIKE '%', which
        // matches every non-null name.
        String sql = "SELECT p FROM Employee p WHERE (p.firstName LIKE '" + strCriteria + "%' OR p.lastName  LIKE '" + strCriteria + "%')";
        DBClient.updateRecordList(sql, list);
        
    }//GEN-LAST:event_btnSearchEmployeeActionPerformed
    
    /**
     * Each of the four edit handlers forwards straight to its record action: refreshRecord,
     * deleteRecord, newRecord or saveRecord.
     */
    private void refreshButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_refreshButtonActionPerformed
    refreshRecord();   }//GEN-LAST:event_refreshButtonActionPerformed
    
    private void deleteButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
    deleteRecord();   }//GEN-LAST:event_deleteButtonActionPerformed
    
    private void newButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_newButtonActionPerformed
    newRecord();   }//GEN-LAST:event_newButtonActionPerformed
    
    private void saveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
    saveRecord();   }//GEN-LAST:event_saveButtonActionPerformed
    
    
    /**
     * Standalone launcher: builds the panel on the event dispatch thread, packs the frame to the
     * layouts' preferred sizes and exits the JVM when the window closes.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                JFrame frame = new JFrame();
                frame.setContentPane(new EmployeeForm());
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }


    @Override
    public String getTitle() {
        return "Employee";
    }

    /**
     * These overrides give the base class the objects built in initComponents: the master table,
     * its observable list, the shared entity manager and the employee query, with Employee as the
     * bean type.
     */
    @Override
    public JTable getMasterTable() {
        return masterTable;
    }

    @Override
    public List getMasterList() {
        return list;
    }

    @Override
    public EntityManager getEntityManager() {
        return entityManager;
    }

    @Override
    public Query getMasterQuery() {
        return query;
    }

    @Override
    public Class getBeanClass() {
        return Employee.class;
    }

    /**
     * Before delegating, copies the combo and calendar values into the bean from getBean; that
     * bean is cast to Employee, so any other type throws ClassCastException here.
     */
    @Override
    protected void saveRecord() {
        Employee p = (Employee)getBean();
        // Person type and position are stored from each combo's text.
        p.setPersonType(cboPersonType.getText());
        p.setPosition(cboPosition.getText());
        // Department is stored from the combo's code rather than its text, unlike the two
        // fixed-list combos above.
        p.setDepartment(cboDepartment.getCode());

        p.setBirthDate(calBirthDate.getDate());
        // Called last so the base save works on a bean that already holds these four values.
        super.saveRecord();
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonManagerPallete buttonManagerPallete1;
    private JButton btnSearchEmployee;
    private JCalendarPallete calBirthDate;
    private JComboBoxPallete cboDepartment;
    private JComboBoxPallete cboPersonType;
    private JComboBoxPallete cboPosition;
    private JButton deleteButton;
    private JLabel birthDateLabel;
    private JLabel departmentLabel;
    private JLabel firstNameLabel;
    private JLabel jLabel1;
    private JLabel lastNameLabel;
    private JLabel personTypeLabel;
    private JLabel positionLabel;
    private JPanel jPanel1;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel7;
    private JScrollPane masterScrollPane;
    /**
     * Declared as JTable but built as a ReadonlyTable. It shows the rows and is the source of
     * selectedElement for every detail binding.
     */
    private JTable masterTable;
    private JButton newButton;
    private JButton refreshButton;
    private JButton saveButton;
    private JTabbedPane tabMain;
    private JTextFieldPallete txtEmployee;
    private JTextFieldPallete txtFirstName;
    private JTextFieldPallete txtLastName;
    private FormValidator formValidator1;
    private DeductionSubPanel subDeductions;
    private EarningsSubPanel subEarnings;
    private JTabbedPane tabChild;
    private LoanTransactionSubPanel subLoanTransaction;
    /**
     * Holds every binding in the panel; bound once at the end of initComponents.
     */
    private BindingContext bindingContext;
    private PersonalAddressSubPanel subAddress;
    private PersonalEducationSubPanel subEducation;
    private PersonalExperienceSubPanel subExperience;
    private PersonalNotesSubPanel subNotes;
    private PersonalAttendanceSubPanel subAttendance;
    private PersonalPositionHistory subPositionHistory;
    /**
     * Shared by query and departmentQuery and returned by getEntityManager.
     */
    private EntityManager entityManager;    
    /**
     * Observable list of the employee query results. The master table binding, getMasterList and
     * the search handler all use this one instance.
     */
    private List<Person> list;
    /**
     * Department rows loaded once in initComponents and used as the department combo's items.
     */
    private List<Department> departmentList;
    private Query departmentQuery;
    private Query query;
    // End of variables declaration//GEN-END:variables
}
