/*
 * Shows an employee's loan transactions as a Swing sub-panel: a table on top and an edit form
 * below, both tied to one observable `list` through Beans Binding. Nothing is built in the
 * constructor, so `initSubRecord` must run before any other method, because `list`, `masterTable`
 * and the form controls stay null until `initComponents` creates them. `loadSubRecords` refills
 * `list` and the base class's `origRecords` for a parent employee. The New and Delete buttons add
 * and remove rows in `list` directly. `putKeyValue` and `putOtherValues` copy the parent's id and
 * the non-text control values onto records before the base class saves them.
 */
package ui.subpanel;

import bean.Employee;
import bean.LoanTransaction;
import bean.LoanType;
import bean.Person;

import com.sun.java.util.BindingCollections;

import component.AbstractRobotTester;
import component.AbstractSubPanel;
import component.ButtonManagerPallete;
import component.JCalendarPallete;
import component.JComboBoxPallete;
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

/**
 * Plugs into `AbstractSubPanel` by overriding its hooks: it hands over the table, the backing list
 * and the New button, and it fills key and extra values on child records.
 */
public class LoanTransactionSubPanel extends AbstractSubPanel {

    /**
     * Gets the New and Delete buttons, the table, and the calendar and combo to disable on
     * refresh; its own Save and Refresh buttons are hidden in `initComponents`.
     */
    private ButtonManagerPallete buttonManagerPallete1;
    private JCalendarPallete calDateStarted;
    private JComboBoxPallete cboLoanType;
    private JLabel dateStartedDeductionLabel;
    private JButton deleteButton;
    /**
     * Comes from `getEntityManager()` and is used only in `initComponents` to run the two startup
     * queries.
     */
    private EntityManager entityManager;
    private JLabel interestRateLabel;
    private JPanel jPanel1;
    private JPanel jPanel2;
    /**
     * Observable rows behind `masterTable`; row indexes from the table are used as indexes into
     * this list, so its order must match the table's model order.
     */
    private List<LoanTransaction> list;
    private JLabel loanAmountLabel;
    private JLabel loanNumberLabel;
    private JLabel loanTypeLabel;
    /**
     * Supplies the combo's items; it is loaded once at startup and never reloaded here.
     */
    private List<LoanType> loanTypeList;
    private Query loanTypeQuery;
    private JScrollPane masterScrollPane;
    private JTable masterTable;
    private JLabel monthlyDeductionLabel;
    private JButton newButton;
    private Query query;
    private JTextFieldPallete txtInterestRate;
    private JTextFieldPallete txtLoanAmount;
    private JTextFieldPallete txtLoanNumber;
    private JTextFieldPallete txtMonthlyDeduction;

    /**
     * Holds every table, form and combo binding; none of them take effect until `bind()` runs at
     * the end of `initComponents`.
     */
    private BindingContext bindingContext;

    /**
     * Builds nothing; a caller must invoke `initSubRecord` before using the panel.
     */
    public LoanTransactionSubPanel() {
    }

    /**
     * Throws `ClassCastException` unless the parent is a `Person` and the child a
     * `LoanTransaction`; it links the child to its owner by copying the person's id into
     * `employeeId`.
     */
    @Override
    public void putKeyValue(Object parent, Object child) {
        Person person = (Person) parent;

        LoanTransaction l = (LoanTransaction) child;
        l.setEmployeeId(person.getPersonId());

    }

    /**
     * The base class's work runs first, then the calendar date and combo code are written onto the
     * selected record; only the first selected row is updated when several are selected.
     */
    @Override
    public void putOtherValues() {
        super.putOtherValues();

        // The guard is needed because with no selection `getSelectedRow()` returns -1, and
        // `list.get(-1)` would throw.
        if (masterTable.getSelectedRowCount() > 0) {
            LoanTransaction old = list.get(masterTable.getSelectedRow());
            old.setDateStartedDeduction(calDateStarted.getDate());
            old.setLoanType(cboLoanType.getCode());
        }
    }

    @Override
    public JButton getNewButton() {
        return newButton;
    }

    /**
     * Steps must stay in this order. New runs first so that a fresh row is selected and the typed
     * values land on it. The date is the first day of 1977.
     */
    @Override
    protected void runRobot(AbstractRobotTester robot) {
        super.runRobot(robot);
        robot.clickButton(newButton);
        robot.typeText(txtLoanNumber, "1224");
        robot.typeText(txtLoanAmount, "2000");
        robot.typeText(txtInterestRate, ".20");

        // The combo is filled by code, not by typed text.
        robot.setCode(cboLoanType, "1");

        robot.typeText(txtMonthlyDeduction, "200");
        robot.setDate(calDateStarted, new GregorianCalendar(1977, Calendar.JANUARY, 1).getTime());
    }

    /**
     * This is the only place the components, bindings and `list` are created.
     */
    @Override
    public void initSubRecord() {
        initComponents();
    }

    /**
     * With a null parent or a null person id, `lst` stays an empty `ArrayList`, so both lists are
     * emptied. Otherwise the id is concatenated into the JPQL; for id 42 the query ends in
     * `a.employeeId=42`. The same result fills both `origRecords` and `list`, so they start with
     * equal contents.
     */
    @Override
    public void loadSubRecords(Object parent) {
        this.parentRecord = parent;
        List lst = new ArrayList();
        Employee person = (Employee) parent;
        if (person != null && person.getPersonId() != null) {
            lst = DBClient.getList("SELECT a FROM LoanTransaction a WHERE a.employeeId=" + person.getPersonId());
        }
        PanelUtil.setListData(this.origRecords, lst);
        PanelUtil.setListData(this.list, lst);
    }

    /**
     * Left empty: removing rows is done only by the Delete button, on `list`.
     */
    @Override
    public void deleteSubRecords() {
    }

    @Override
    public List getMasterList() {
        return list;
    }

    @Override
    public JTable getMasterTable() {
        return masterTable;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        bindingContext = new BindingContext();

        entityManager = getEntityManager();
        query = entityManager.createQuery("SELECT l FROM LoanTransaction l");
        // Wrapping the result as an observable list lets the bound table see the adds and removes
        // made by New and Delete.
        list = BindingCollections.observableList(query.getResultList());
        loanTypeQuery = entityManager.createQuery("SELECT l FROM LoanType l");
        loanTypeList = loanTypeQuery.getResultList();
        buttonManagerPallete1 = new ButtonManagerPallete();
        masterScrollPane = new JScrollPane();
        masterTable = new JTable();
        jPanel1 = new JPanel();
        interestRateLabel = new JLabel();
        monthlyDeductionLabel = new JLabel();
        loanAmountLabel = new JLabel();
        loanTypeLabel = new JLabel();
        loanNumberLabel = new JLabel();
        dateStartedDeductionLabel = new JLabel();
        txtLoanNumber = new JTextFieldPallete();
        txtLoanAmount = new JTextFieldPallete();
        txtInterestRate = new JTextFieldPallete();
        cboLoanType = new JComboBoxPallete();
        txtMonthlyDeduction = new JTextFieldPallete();
        calDateStarted = new JCalendarPallete();
        jPanel2 = new JPanel();
        newButton = new JButton();
        deleteButton = new JButton();

        FormListener formListener = new FormListener();
        // New is kept enabled at all times; the calendar and combo are registered to be disabled
        // on refresh.
        buttonManagerPallete1.setAlwaysEnable1(newButton);
        buttonManagerPallete1.setBtnDelete(deleteButton);
        buttonManagerPallete1.setBtnNew(newButton);
        buttonManagerPallete1.setDisableOnRefresh1(calDateStarted);
        buttonManagerPallete1.setDisableOnRefresh10(cboLoanType);
        buttonManagerPallete1.setHideRefreshButton(true);
        buttonManagerPallete1.setHideSaveButton(true);
        buttonManagerPallete1.setMasterTable(masterTable);
        masterTable.getTableHeader().setReorderingAllowed(false);

        // Each child binding maps one record property to a table column with a column class; for
        // example, `loanNumber` shows in column 0 as `Integer`, and `interestRate` in column 5 as
        // `Double`.
        Binding binding = new Binding(list, null, masterTable, "elements");

        Binding childBinding = binding.addChildBinding("${loanNumber}", null);

        childBinding.putParameter(ParameterKeys.COLUMN, 0);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, Integer.class);

        childBinding = binding.addChildBinding("${loanAmount}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 1);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, Double.class);

        childBinding = binding.addChildBinding("${loanType}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 2);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);

        childBinding = binding.addChildBinding("${dateStartedDeduction}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 3);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, Date.class);

        childBinding = binding.addChildBinding("${monthlyDeduction}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 4);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, Double.class);

        childBinding = binding.addChildBinding("${interestRate}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 5);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, Double.class);


        bindingContext.addBinding(binding);

        masterScrollPane.setViewportView(masterTable);

        // The form is a four-column grid: labels in columns 0 and 2, inputs in columns 1 and 3, on
        // rows 0 to 2.
        jPanel1.setLayout(new GridBagLayout());

        interestRateLabel.setText("Interest Rate:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(interestRateLabel, gridBagConstraints);

        monthlyDeductionLabel.setText("Monthly Deduction:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 15, 2, 0);
        jPanel1.add(monthlyDeductionLabel, gridBagConstraints);

        loanAmountLabel.setText("Loan Amount:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(loanAmountLabel, gridBagConstraints);

        loanTypeLabel.setText("Loan Type:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 15, 2, 0);
        jPanel1.add(loanTypeLabel, gridBagConstraints);

        loanNumberLabel.setText("Loan Number:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(loanNumberLabel, gridBagConstraints);

        dateStartedDeductionLabel.setText("Date Started Deduction:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 15, 2, 0);
        jPanel1.add(dateStartedDeductionLabel, gridBagConstraints);

        // Each input shows the matching property of the row selected in `masterTable`.
        bindingContext.addBinding(masterTable, "${selectedElement.loanNumber}", txtLoanNumber, "text");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 50;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(txtLoanNumber, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.loanAmount}", txtLoanAmount, "text");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 50;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(txtLoanAmount, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.interestRate}", txtInterestRate, "text");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipadx = 50;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(txtInterestRate, gridBagConstraints);

        // The combo's items come from `loanTypeList`, shown through each element's `loanType`
        // property.
        binding = new Binding(loanTypeList, null, cboLoanType, "elements");
        binding.addChildBinding("${loanType}", null);

        bindingContext.addBinding(binding);

        // The combo's `code` follows the selected record's `loanType`; `putOtherValues` also
        // writes `getCode()` back onto the record.
        bindingContext.addBinding(masterTable, "${selectedElement.loanType}", cboLoanType, "code");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(cboLoanType, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.monthlyDeduction}", txtMonthlyDeduction, "text");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 50;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(txtMonthlyDeduction, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.dateStartedDeduction}", calDateStarted, "date");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipadx = 11;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(calDateStarted, gridBagConstraints);

        newButton.setText("New");
        newButton.addActionListener(formListener);
        jPanel2.add(newButton);

        deleteButton.setText("Delete");
        // Delete starts disabled; it is also handed to `buttonManagerPallete1` as its delete
        // button.
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(formListener);
        jPanel2.add(deleteButton);

        // The button row sits under the form on row 3 and spans all four grid columns.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 4;
        jPanel1.add(jPanel2, gridBagConstraints);

        // The table grows with the panel in both directions, while the form keeps a fixed
        // preferred height of 120 under it.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, 666, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, masterScrollPane, GroupLayout.DEFAULT_SIZE, 666, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(masterScrollPane, GroupLayout.DEFAULT_SIZE, 204, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        bindingContext.bind();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Selected view rows are converted to model indexes so a sorted table still picks the right
     * records.
     */
    private void deleteButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
        int[] selected = masterTable.getSelectedRows();
        // Records are gathered first and removed together, because removing by index one at a time
        // would shift later rows: with rows 1 and 3 selected, removing row 1 first would move old
        // row 3 to index 2.
        List<LoanTransaction> toRemove = new ArrayList<LoanTransaction>(selected.length);
        for (int idx = 0; idx < selected.length; idx++){
            LoanTransaction l = list.get(masterTable.convertRowIndexToModel(selected[idx]));
            toRemove.add(l);
        }

        list.removeAll(toRemove);
    }//GEN-LAST:event_deleteButtonActionPerformed

    /**
     * Appends a blank record, selects it and scrolls it into view; with 5 rows already, the new
     * one is at index 4. This is the selection that `putOtherValues` and the robot's typed values
     * then apply to.
     */
    private void newButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_newButtonActionPerformed
        LoanTransaction l = new LoanTransaction();
        list.add(l);

        int row = list.size() - 1;
        masterTable.setRowSelectionInterval(row, row);

        masterTable.scrollRectToVisible(masterTable.getCellRect(row, 0, true));
    }//GEN-LAST:event_newButtonActionPerformed

    /**
     * Standalone launcher: it creates the frame on the event dispatch thread, as Swing requires.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                JFrame frame = new JFrame();
                frame.setContentPane(new LoanTransactionSubPanel());
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }

    /**
     * One listener serves both buttons and routes each event by comparing its source with
     * `newButton` or `deleteButton`; events from any other source are ignored.
     */
    private class FormListener implements ActionListener {
        FormListener() {
        }

        public void actionPerformed(ActionEvent evt) {
            if (evt.getSource() == newButton) {
                LoanTransactionSubPanel.this.newButtonActionPerformed(evt);
            } else if (evt.getSource() == deleteButton) {
                LoanTransactionSubPanel.this.deleteButtonActionPerformed(evt);
            }
        }
    }
}
