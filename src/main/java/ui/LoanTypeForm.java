/*
 * Lets the user list, create, edit and save LoanType records in a table-plus-form panel. On
 * construction, initComponents runs a query for every LoanType through the shared entity manager
 * and wraps the result in an observable list. That list is bound to a read-only table, and the
 * selected row's fields are bound to the text fields and the combo box below it. The New, Delete,
 * Refresh and Save buttons pass through one listener to the record methods of AbstractPanel. Those
 * methods reach this panel's table, list, query, entity manager and bean class through the
 * overridden getters at the end.
 */
package ui;

import bean.LoanType;

import com.sun.java.util.BindingCollections;

import component.AbstractPanel;
import component.AbstractRobotTester;
import component.ButtonManagerPallete;
import component.JComboBoxPallete;
import component.JTextFieldPallete;
import component.ReadonlyTable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JTable;
import javax.swing.binding.ParameterKeys;

import org.jdesktop.layout.GroupLayout;

import service.util.WSPersistenceEntityManager;

public class LoanTypeForm extends AbstractPanel {

    private ButtonManagerPallete buttonManagerPallete1;
    private JComboBoxPallete cboPayableFor;
    private JButton deleteButton;
    private JLabel descriptionLabel;
        private JPanel jPanel1;
    private JPanel jPanel2;
    private JLabel loanTypeLabel;
    private JScrollPane masterScrollPane;
    private JTable masterTable;
    private JButton newButton;
    private JLabel payableForLabel;
    private JButton refreshButton;
    private JButton saveButton;
    private JTextFieldPallete txtDescription;
    private JTextFieldPallete txtLoanType;
    private BindingContext bindingContext;

    /**
     * Scripted walk-through for the robot tester. It clicks the inherited main New, Save and
     * Refresh buttons rather than this panel's own buttons, so the steps depend on the base class
     * wiring those buttons to the same record actions.
     */
    @Override
    public void runRobot(AbstractRobotTester robot) {
        super.runRobot(robot);
        robot.displayTestNumber(1, "User clicks menu Accounting -> Loan Type.");

        robot.displayTestNumber(2, "User clicks New button.");
        robot.clickButton(mainNewButton);
        robot.displayTestNumber(3, "User inputs value to fields");
        robot.typeText(txtLoanType, "SALARY 12");
        // The code "12" corresponds to the leading number of the "12 - 12 months" entry in the
        // combo model built in initComponents.
        robot.setCode(cboPayableFor, "12");
        robot.typeText(txtDescription, "SALARY LOAN FOR 12 MONTHS");

        robot.displayTestNumber(4, "User clicks the Save button");
        robot.clickButton(mainSaveButton);

        robot.displayTestNumber(5, "User clicks the Refresh button");
        robot.clickButton(mainRefreshButton);
    }

    public LoanTypeForm() {
        initComponents();
    }

    /**
     * Persistence state created once in initComponents and handed to the base class by the
     * getters. The list is what the table displays, so the getters must return these same
     * instances.
     */
    private EntityManager entityManager;
    private Query query;
    private List<LoanType> list;

    private void initComponents() {
        // The persistence objects are created before any widgets because the table binding below
        // needs the loaded list. A database failure here therefore stops the panel from being
        // constructed at all.
        bindingContext = new BindingContext();
        entityManager = WSPersistenceEntityManager.getInstance();
        query = entityManager.createQuery("SELECT l FROM LoanType l");
        // The query result is wrapped as an observable list so the table binding sees rows that
        // are added to or removed from the list afterwards.
        list = BindingCollections.observableList(query.getResultList());

        buttonManagerPallete1 = new ButtonManagerPallete();
        masterScrollPane = new JScrollPane();
        masterTable = new ReadonlyTable();
        jPanel1 = new JPanel();
        loanTypeLabel = new JLabel();
        payableForLabel = new JLabel();
        descriptionLabel = new JLabel();
        txtLoanType = new JTextFieldPallete();
        cboPayableFor = new JComboBoxPallete();
        txtDescription = new JTextFieldPallete();
        jPanel2 = new JPanel();
        newButton = new JButton();
        deleteButton = new JButton();
        refreshButton = new JButton();
        saveButton = new JButton();

        FormListener formListener = new FormListener();

        // The four local buttons, the master table and the combo and text field are registered
        // with the button manager, which decides their state. The hide flags are all set to true.
        buttonManagerPallete1.setBtnDelete(deleteButton);
        buttonManagerPallete1.setBtnNew(newButton);
        buttonManagerPallete1.setBtnRefresh(refreshButton);
        buttonManagerPallete1.setBtnSave(saveButton);
        buttonManagerPallete1.setDisableOnRefresh1(cboPayableFor);
        buttonManagerPallete1.setDisableOnUpdate1(txtLoanType);
        buttonManagerPallete1.setHideDeleteButton(true);
        buttonManagerPallete1.setHideNewButton(true);
        buttonManagerPallete1.setHideRefreshButton(true);
        buttonManagerPallete1.setHideSaveButton(true);
        buttonManagerPallete1.setMasterTable(masterTable);

        masterTable.getTableHeader().setReorderingAllowed(false);

        // Binds the list to the table's rows. Each child binding maps one LoanType property to a
        // column: loanType to 0, payableDescription to 1 and description to 2, all shown as
        // String. Any column added later needs the next free index.
        Binding binding = new Binding(list, null, masterTable, "elements");
        Binding childBinding = binding.addChildBinding("${loanType}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 0);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);

        childBinding = binding.addChildBinding("${payableDescription}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 1);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);

        childBinding = binding.addChildBinding("${description}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 2);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);

        bindingContext.addBinding(binding);
        // This table binding is bound at once, while the field bindings added to the context below
        // wait for bindingContext.bind at the end.
        binding.bind();

        masterScrollPane.setViewportView(masterTable);

        jPanel1.setLayout(new GridBagLayout());

        loanTypeLabel.setText("Loan Type:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(loanTypeLabel, gridBagConstraints);

        payableForLabel.setText("Payable For:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 20, 2, 0);
        jPanel1.add(payableForLabel, gridBagConstraints);

        descriptionLabel.setText("Description:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(descriptionLabel, gridBagConstraints);

        // Selecting a row fills this field with that row's loanType, so the form always edits the
        // current selection.
        bindingContext.addBinding(masterTable, "${selectedElement.loanType}", txtLoanType, "text");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(txtLoanType, gridBagConstraints);

        // Each item begins with the month count, and it is that number that is bound to the
        // selected record's payableFor through the combo's code property. A new term such as 84
        // months would need an "84 - ..." entry here.
        cboPayableFor.setModel(new DefaultComboBoxModel<String>(new String[] {"1 - 1 month", "6 - 6 months", "12 - 12 months", "24 - 24 months", "36 - 36 months", "48 - 48 months", "60 - 60 months", "72 - 72 months"}));
        bindingContext.addBinding(masterTable, "${selectedElement.payableFor}", cboPayableFor, "code");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 50;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(cboPayableFor, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.description}", txtDescription, "text");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(txtDescription, gridBagConstraints);

        newButton.setText("New");
        newButton.addActionListener(formListener);
        jPanel2.add(newButton);

        deleteButton.setText("Delete");
        // Delete starts disabled, so a fresh panel with no selected row offers no delete.
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(formListener);
        jPanel2.add(deleteButton);

        refreshButton.setText("Refresh");
        refreshButton.addActionListener(formListener);
        jPanel2.add(refreshButton);

        saveButton.setText("Save");
        saveButton.addActionListener(formListener);
        jPanel2.add(saveButton);

        // The button row sits on grid row 2 under the two field rows and spans all four columns.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 4;
        jPanel1.add(jPanel2, gridBagConstraints);

        // The table sits above the field panel. The table takes any extra height (219 preferred,
        // growing to Short.MAX_VALUE), while the field panel stays fixed at its preferred 92
        // pixels. Both stretch horizontally from 602.
        GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 602, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, masterScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 602, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(masterScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Activates every field binding added to the context above. It runs last so all of them
        // are registered before any of them is bound.
        bindingContext.bind();
    }

    /**
     * One listener serves all four buttons and picks a handler by comparing the event source with
     * each button field by identity.
     */
    private class FormListener implements ActionListener {

        FormListener() {}
        public void actionPerformed(ActionEvent evt) {
            if (evt.getSource() == newButton) {
                LoanTypeForm.this.newButtonActionPerformed(evt);
            }
            else if (evt.getSource() == deleteButton) {
                LoanTypeForm.this.deleteButtonActionPerformed(evt);
            }
            else if (evt.getSource() == refreshButton) {
                LoanTypeForm.this.refreshButtonActionPerformed(evt);
            }
            else if (evt.getSource() == saveButton) {
                LoanTypeForm.this.saveButtonActionPerformed(evt);
            }
        }
    }

    private void refreshButtonActionPerformed(ActionEvent evt) {
        refreshRecord();
    }

    private void deleteButtonActionPerformed(ActionEvent evt) {
        deleteRecord();
    }

    private void newButtonActionPerformed(ActionEvent evt) {
        newRecord();
    }

    /**
     * Before saving, the combo's current code is written explicitly into the bean returned by
     * getBean. For example, choosing "24 - 24 months" stores "24" in payableFor. The cast assumes
     * getBean returns a LoanType, which matches getBeanClass.
     */
    private void saveButtonActionPerformed(ActionEvent evt) {
        LoanType loan = (LoanType) getBean();
        loan.setPayableFor(cboPayableFor.getCode());
        saveRecord();
    }

    /**
     * Standalone launcher that builds the panel on the event dispatch thread. The constructor runs
     * the LoanType query, so persistence must be reachable.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                JFrame frame = new JFrame();
                frame.setContentPane(new LoanTypeForm());
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }

    @Override
    public String getTitle() {
        return "Loan Type";
    }

    @Override
    public JTable getMasterTable() {
        return masterTable;
    }
    
    /**
     * Returns the observable list itself, not a copy, so changes the base class makes through it
     * reach the bound table.
     */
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

    /**
     * Tells the base class which entity type this panel creates and saves, the same type the query
     * selects.
     */
    @Override
    public Class getBeanClass() {
        return LoanType.class;
    }
}
