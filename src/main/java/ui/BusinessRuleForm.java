/*
 * Swing panel that lists BusinessRule rows in a table and shows the selected row's rule text for
 * editing. The rows live in an observable list bound to the table, and property bindings copy the
 * selected row's form and event names into bold labels. The four buttons pass through FormListener
 * to the record methods, and the rule text is copied into the bean as bytes only when Save is
 * pressed. showBusinessRuleForm opens the panel in a new dialog, filtered to the rules of one
 * form.
 */
package ui;

import bean.BusinessRule;

import com.sun.java.util.BindingCollections;

import component.AbstractPanel;
import component.ButtonManagerPallete;
import component.MainWindow;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;

import javax.beans.binding.Binding;
import javax.beans.binding.BindingContext;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.binding.ParameterKeys;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import service.util.WSPersistenceEntityManager;

import util.DBClient;

public class BusinessRuleForm extends AbstractPanel {

    private ButtonManagerPallete buttonManagerPallete1;
    private JButton deleteButton;
    private JDialog dlgRule;
    private EntityManager entityManager;
    private JLabel eventNameLabel;
    private JLabel formNameLabel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JScrollPane jScrollPane1;
    /**
     * Bound to the table's elements, so clearing or adding here is reflected in the table rows.
     */
    private List<BusinessRule> list;
    private JScrollPane masterScrollPane;
    private JTable masterTable;
    private JButton newButton;
    private Query query;
    private JButton refreshButton;
    private JButton saveButton;
    private JTextArea txtRule;
    private BindingContext bindingContext;


    public BusinessRuleForm() {
        initComponents();
    }

    private void initComponents() {

        // Bindings are only registered during this method and start working when
        // bindingContext.bind() runs at its end.
        bindingContext = new BindingContext();
        entityManager = WSPersistenceEntityManager.getInstance();
        query = entityManager.createQuery("SELECT b FROM BusinessRule b");
        // Every BusinessRule row is loaded once at build time. It is wrapped as an observable list
        // so that later changes reach the bound table.
        list = BindingCollections.observableList(query.getResultList());
        dlgRule = new JDialog();
        buttonManagerPallete1 = new ButtonManagerPallete();
        masterScrollPane = new JScrollPane();
        masterTable = new JTable();
        jPanel1 = new JPanel();
        formNameLabel = new JLabel();
        eventNameLabel = new JLabel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jPanel2 = new JPanel();
        newButton = new JButton();
        deleteButton = new JButton();
        refreshButton = new JButton();
        saveButton = new JButton();
        jPanel4 = new JPanel();
        jScrollPane1 = new JScrollPane();
        txtRule = new JTextArea();

        FormListener formListener = new FormListener();

        dlgRule.setTitle("Business Rule");
        dlgRule.setAlwaysOnTop(true);
        // The title follows the selection, for example "Business Rule for X - Y" for form name X
        // and event name Y.
        bindingContext.addBinding(masterTable, "Business Rule for ${selectedElement.formName} - ${selectedElement.eventName}", dlgRule, "title");
        dlgRule.getContentPane().setLayout(new GridLayout(1, 0));

        buttonManagerPallete1.setBtnDelete(deleteButton);
        buttonManagerPallete1.setBtnNew(newButton);
        buttonManagerPallete1.setBtnRefresh(refreshButton);
        buttonManagerPallete1.setBtnSave(saveButton);
        buttonManagerPallete1.setHideDeleteButton(true);
        buttonManagerPallete1.setHideNewButton(true);
        buttonManagerPallete1.setHideRefreshButton(true);
        buttonManagerPallete1.setMasterTable(masterTable);

        masterTable.getTableHeader().setReorderingAllowed(false);

        // Each child binding maps one property to a column: 0 formName, 1 eventName, 2 updatedBy
        // and 3 dateUpdated, with column 3 declared as Date.
        Binding listBinding = new Binding(list, null, masterTable, "elements");
        Binding childBinding = listBinding.addChildBinding("${formName}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 0);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);

        childBinding = listBinding.addChildBinding("${eventName}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 1);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);

        childBinding = listBinding.addChildBinding("${updatedBy}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 2);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);

        childBinding = listBinding.addChildBinding("${dateUpdated}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 3);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, Date.class);
        bindingContext.addBinding(listBinding);

        masterScrollPane.setViewportView(masterTable);

        jPanel1.setLayout(new GridBagLayout());

        formNameLabel.setText("Form Name:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 1, 1, 0);
        jPanel1.add(formNameLabel, gridBagConstraints);

        // The leading spaces push this label right, away from the form name value in column 1.
        eventNameLabel.setText("                     Event Name:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 1, 1, 0);
        jPanel1.add(eventNameLabel, gridBagConstraints);

        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabel1.setText("<<Form Name>>");
        bindingContext.addBinding(masterTable, "${selectedElement.formName}", jLabel1, "text");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 1, 1, 0);
        jPanel1.add(jLabel1, gridBagConstraints);

        jLabel2.setFont(new Font("Tahoma", Font.BOLD, 12));
        jLabel2.setText("<<Event Name>>");
        bindingContext.addBinding(masterTable, "${selectedElement.eventName}", jLabel2, "text"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 1, 1, 0);
        jPanel1.add(jLabel2, gridBagConstraints);

        newButton.setText("New");
        newButton.addActionListener(formListener);
        jPanel2.add(newButton);

        deleteButton.setText("Delete");
        // Delete starts disabled.
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(formListener);
        jPanel2.add(deleteButton);

        refreshButton.setText("Refresh");
        refreshButton.addActionListener(formListener);
        jPanel2.add(refreshButton);

        saveButton.setText("Save");
        saveButton.addActionListener(formListener);
        jPanel2.add(saveButton);

        // gridy 2 places the button row below the rule text at gridy 1, although it is added
        // first.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 1, 1, 0);
        jPanel1.add(jPanel2, gridBagConstraints);

        jPanel4.setBorder(BorderFactory.createTitledBorder(null, "Business Rule", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
        jPanel4.setLayout(new GridLayout(1, 0));

        txtRule.setColumns(80);
        txtRule.setRows(30);
        jScrollPane1.setViewportView(txtRule);

        jPanel4.add(jScrollPane1);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        // Grows the text panel's size by 600 by 400 pixels beyond its minimum.
        gridBagConstraints.ipadx = 600;
        gridBagConstraints.ipady = 400;
        gridBagConstraints.insets = new Insets(2, 1, 2, 1);
        jPanel1.add(jPanel4, gridBagConstraints);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jPanel1, GroupLayout.PREFERRED_SIZE, 604, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, masterScrollPane, GroupLayout.DEFAULT_SIZE, 604, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(masterScrollPane, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, 445, Short.MAX_VALUE)
                .addContainerGap())
        );
        bindingContext.bind();
    }

    private class FormListener implements ActionListener {

        FormListener() {
        }

        /**
         * Dispatches by comparing the source with each button; events from any other source are
         * ignored.
         */
        public void actionPerformed(ActionEvent evt) {
            if (evt.getSource() == newButton) {
                BusinessRuleForm.this.newButtonActionPerformed(evt);
            } else if (evt.getSource() == deleteButton) {
                BusinessRuleForm.this.deleteButtonActionPerformed(evt);
            } else if (evt.getSource() == refreshButton) {
                BusinessRuleForm.this.refreshButtonActionPerformed(evt);
            } else if (evt.getSource() == saveButton) {
                BusinessRuleForm.this.saveButtonActionPerformed(evt);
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
     * The text area is not bound, so the edited text is copied into the bean here, as bytes in the
     * platform default charset, before saveRecord runs.
     */
    private void saveButtonActionPerformed(ActionEvent evt) {
        BusinessRule r = (BusinessRule) getBean();
        r.setRule(txtRule.getText().getBytes());
        saveRecord();
    }

    /**
     * Builds the frame on the event dispatch thread; closing it exits the program.
     */
    public static void main(String[] args) {
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                JFrame frame = new JFrame();
                frame.setContentPane(new BusinessRuleForm());
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }

    public String getTitle() {
        return "Business Rule";
    }

    public JTable getMasterTable() {
        return masterTable;
    }

    public List getMasterList() {
        return list;
    }

    public EntityManager getEntityManager() {
        return entityManager;
    }

    public Query getMasterQuery() {
        return query;
    }

    public Class getBeanClass() {
        return BusinessRule.class;
    }

    /**
     * Reads the rule from getBean() rather than the parameter and decodes it with the default
     * charset. Any exception, such as a null bean or rule, is swallowed after the text is cleared,
     * so the area stays empty instead of showing the previous rule.
     */
    protected void onChangeRecord(Object bean) {
        BusinessRule b = (BusinessRule) getBean();
        try {
            txtRule.setText("");
            txtRule.setText(new String(b.getRule()));
        } catch (Exception e) {
        }
    }

    /**
     * Reloads the list with the rules whose formName equals the panel's simple class name. For
     * example, a BusinessRuleForm panel matches rows with formName 'BusinessRuleForm'.
     */
    public void setForm(AbstractPanel pnl) {
        String formName = pnl.getClass().getSimpleName();
        List lst = DBClient.getList("SELECT a FROM "
                + "BusinessRule a WHERE a.formName='"
                + formName + "'");
        // Clears the old rows before appending, so the table shows only this form's rules.
        if(list != null && list.size() > 0) {
            list.clear();
        }
        list.addAll(lst);
    }

    /**
     * populateRules receives pnl before the null fallback below, so it may get null. When pnl is
     * null, the displayed module supplies the form name.
     */
    public static void showBusinessRuleForm(AbstractPanel pnl) {
        AbstractPanel.clearMapRules();
        populateRules(pnl);
        if(pnl == null) {
            pnl = MainWindow.getDisplayedModule();
        }
        String formName = pnl.getClass().getSimpleName();
        DBClient.getList("SELECT a FROM "
                + "BusinessRule a WHERE a.formName='"
                + formName + "'");
        // The constructor first loads every rule, and setForm then narrows the list to this form.
        BusinessRuleForm form = new BusinessRuleForm();
        form.setForm(pnl);
        // Each call opens a new always-on-top dialog sized to the panel's preferred size.
        JDialog dlg = new JDialog();
        dlg.setTitle("Business Rule");
        dlg.setAlwaysOnTop(true);
        dlg.setLayout(new GridLayout());
        dlg.add(form);
        dlg.pack();
        dlg.setVisible(true);
    }
}
