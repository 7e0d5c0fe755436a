/*
 * Shows every Help row in a master table and edits the selected row's name, used class and
 * context. The JPQL query result is wrapped in an observable list and bound to masterTable, and
 * the two text fields follow the table selection through bindings. The context is held as bytes
 * and has no binding, so onChangeRecord decodes it into txtEdContext, and saveRecord encodes it
 * back before saving. The five buttons all go through FormListener to the record methods. The
 * getter overrides give AbstractPanel this form's title, table, list, entity manager, query and
 * bean class. A second, read-only dialog lists the HelpFields rows and reloads them each time it
 * is opened.
 */
package ui;

import bean.Help;
import bean.HelpFields;

import com.sun.java.util.BindingCollections;

import component.AbstractPanel;
import component.AbstractRobotTester;
import component.ButtonManagerPallete;
import component.JTextFieldPallete;

import java.awt.EventQueue;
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
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.binding.ParameterKeys;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import service.util.WSPersistenceEntityManager;

import util.DBClient;

public class HelpForm extends AbstractPanel {

    private JButton btnShowHelpFields;
    private ButtonManagerPallete buttonManagerPallete1;
    private JLabel contextLabel;
    private JButton deleteButton;
    /**
     * Opened by btnShowHelpFields; holds tblHelpField above a read-only viewer for the selected
     * field's context.
     */
    private JDialog dlgHelpField;
    /**
     * A single entity manager runs both the Help and HelpFields queries and is handed to the base
     * class by getEntityManager.
     */
    private EntityManager entityManager;
    /**
     * Observable, so the clear and addAll in btnShowHelpFieldsActionPerformed reach tblHelpField
     * through its elements binding.
     */
    private List<HelpFields> helpFieldsList;
    private Query helpFieldsQuery;
    private JEditorPane jEditorPane2;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JTextFieldPallete jTextFieldPallete1;
    private JTextFieldPallete jTextFieldPallete2;
    /**
     * Master rows: the observable result of query, bound to masterTable and returned by
     * getMasterList.
     */
    private List<Help> list;
    private JScrollPane masterScrollPane;
    private JTable masterTable;
    private JLabel nameLabel;
    private JButton newButton;
    private Query query;
    private JButton refreshButton;
    private JButton saveButton;
    private JTable tblHelpField;
    /**
     * Has no binding; onChangeRecord, newButtonActionPerformed and saveRecord keep it in step with
     * the current Help bean by hand.
     */
    private JEditorPane txtEdContext;
    private JLabel usedClassLabel;
    /**
     * Gathers the selection and table bindings; those added through it take effect when bind()
     * runs at the end of initComponents.
     */
    private BindingContext bindingContext;

    public HelpForm() {
        initComponents();
    }

    @Override
    protected void runRobot(AbstractRobotTester robot) {
        super.runRobot(robot);
    }

    @Override
    protected void saveRecord() {
        // The context editor is not data-bound, so its text is copied onto the bean before it is
        // stored. It is encoded with the platform default charset, which must match the decoding
        // in onChangeRecord or non-ASCII text will not survive a save and reload.
        Help h = (Help) getBean();
        h.setContext(txtEdContext.getText().getBytes());
        // The bean is updated first, so super.saveRecord works on the editor's current text rather
        // than the last loaded value.
        super.saveRecord();
    }

    /**
     * Both queries run here through getResultList, so building the form reads the database before
     * any component exists. After that the dialog and the main panel are laid out, and their
     * bindings are registered. The bindingContext.bind() call comes last, after every binding has
     * been added.
     */
    private void initComponents() {
        bindingContext = new BindingContext();

        entityManager = WSPersistenceEntityManager.getInstance();
        query = entityManager.createQuery("SELECT h FROM Help h");
        // Without the observable wrapper, later insertions and removals in the list would not show
        // up in masterTable.
        list = BindingCollections.observableList(query.getResultList());
        dlgHelpField = new JDialog();
        jScrollPane2 = new JScrollPane();
        tblHelpField = new JTable();
        jScrollPane3 = new JScrollPane();
        jEditorPane2 = new JEditorPane();
        jLabel1 = new JLabel();
        helpFieldsQuery = entityManager.createQuery("SELECT h FROM HelpFields h");
        helpFieldsList = BindingCollections.observableList(helpFieldsQuery.getResultList());
        buttonManagerPallete1 = new ButtonManagerPallete();
        masterScrollPane = new JScrollPane();
        masterTable = new JTable();
        jPanel1 = new JPanel();
        nameLabel = new JLabel();
        usedClassLabel = new JLabel();
        contextLabel = new JLabel();
        jPanel2 = new JPanel();
        btnShowHelpFields = new JButton();
        newButton = new JButton();
        deleteButton = new JButton();
        refreshButton = new JButton();
        saveButton = new JButton();
        jTextFieldPallete1 = new JTextFieldPallete();
        jTextFieldPallete2 = new JTextFieldPallete();
        jScrollPane1 = new JScrollPane();
        txtEdContext = new JEditorPane();
        FormListener formListener = new FormListener();
        // Maps each HelpFields element to a row: the field property goes to column 0 and
        // displayField to column 1, both shown as String.
        Binding binding = new Binding(helpFieldsList, null, tblHelpField, "elements");
        Binding childBinding = binding.addChildBinding("${field}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 0);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        childBinding = binding.addChildBinding("${displayField}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 1);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        bindingContext.addBinding(binding);
        binding.bind();
        jScrollPane2.setViewportView(tblHelpField);
        jEditorPane2.setEditable(false);
        // The viewer follows the selected help field's context and cannot be edited, because
        // setEditable(false) is called just above.
        bindingContext.addBinding(tblHelpField, "${selectedElement.context}", jEditorPane2, "text");
        jScrollPane3.setViewportView(jEditorPane2);
        // The run of spaces gives the label a width in the first pack, before any row is selected
        // and the binding below supplies text.
        jLabel1.setText("              ");
        // The label joins two properties of the selected row. For example, field "title" with
        // helpField "Title" shows "title - Title". Note that it reads helpField, while table
        // column 1 shows displayField.
        bindingContext.addBinding(tblHelpField, "${selectedElement.field} - ${selectedElement.helpField}", jLabel1, "text");
        GroupLayout dlgHelpFieldLayout = new GroupLayout(dlgHelpField.getContentPane());
        dlgHelpField.getContentPane().setLayout(dlgHelpFieldLayout);
        // The label, table and viewer share one column. Both scroll panes start at 460 px wide and
        // stretch with the dialog.
        dlgHelpFieldLayout.setHorizontalGroup(
                dlgHelpFieldLayout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, dlgHelpFieldLayout.createSequentialGroup().addContainerGap().add(dlgHelpFieldLayout.createParallelGroup(GroupLayout.TRAILING).add(GroupLayout.LEADING, jScrollPane3, GroupLayout.DEFAULT_SIZE, 460, Short.MAX_VALUE).add(GroupLayout.LEADING, jScrollPane2, GroupLayout.DEFAULT_SIZE, 460, Short.MAX_VALUE).add(GroupLayout.LEADING, jLabel1)).addContainerGap()));
        // The table has a fixed height of 264 px, and the label sits below it. The viewer starts
        // at 183 px and takes any extra height.
        dlgHelpFieldLayout.setVerticalGroup(
                dlgHelpFieldLayout.createParallelGroup(GroupLayout.LEADING).add(dlgHelpFieldLayout.createSequentialGroup().addContainerGap().add(jScrollPane2, GroupLayout.PREFERRED_SIZE, 264, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jLabel1).addPreferredGap(LayoutStyle.RELATED).add(jScrollPane3, GroupLayout.DEFAULT_SIZE, 183, Short.MAX_VALUE).addContainerGap()));
        // The four buttons and masterTable are registered with the ButtonManagerPallete, and the
        // hide flags are all set to true.
        buttonManagerPallete1.setBtnDelete(deleteButton);
        buttonManagerPallete1.setBtnNew(newButton);
        buttonManagerPallete1.setBtnRefresh(refreshButton);
        buttonManagerPallete1.setBtnSave(saveButton);
        buttonManagerPallete1.setHideDeleteButton(true);
        buttonManagerPallete1.setHideNewButton(true);
        buttonManagerPallete1.setHideRefreshButton(true);
        buttonManagerPallete1.setHideSaveButton(true);
        buttonManagerPallete1.setMasterTable(masterTable);
        // Column reordering is disabled, so column 0 always shows name and column 1 always shows
        // usedClass, as the child bindings below map them.
        masterTable.getTableHeader().setReorderingAllowed(false);
        binding = new Binding(list, null, masterTable, "elements");
        childBinding = binding.addChildBinding("${name}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 0);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        childBinding = binding.addChildBinding("${usedClass}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 1);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        bindingContext.addBinding(binding);
        masterScrollPane.setViewportView(masterTable);

        jPanel1.setLayout(new GridBagLayout());
        nameLabel.setText("Name:");
        // The grid places the labels in column 0, rows 0 to 2. The matching editors go in column
        // 1, and the button panel fills row 3 across both columns.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 4, 1);
        jPanel1.add(nameLabel, gridBagConstraints);
        usedClassLabel.setText("Used Class:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 4, 1);
        jPanel1.add(usedClassLabel, gridBagConstraints);
        contextLabel.setText("Context:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 2, 4, 1);
        jPanel1.add(contextLabel, gridBagConstraints);
        btnShowHelpFields.setText("Show Help Fields");
        btnShowHelpFields.addActionListener(formListener);
        jPanel2.add(btnShowHelpFields);
        newButton.setText("New");
        newButton.addActionListener(formListener);
        jPanel2.add(newButton);
        deleteButton.setText("Delete");
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(formListener);
        jPanel2.add(deleteButton);
        refreshButton.setText("Refresh");
        refreshButton.addActionListener(formListener);
        jPanel2.add(refreshButton);
        saveButton.setText("Save");
        saveButton.addActionListener(formListener);
        jPanel2.add(saveButton);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new Insets(0, 2, 4, 1);
        jPanel1.add(jPanel2, gridBagConstraints);
        // The text field mirrors usedClass of the row selected in masterTable; the same pattern
        // fills the name field from row 0.
        bindingContext.addBinding(masterTable, "${selectedElement.usedClass}", jTextFieldPallete1, "text");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        // ipadx adds 300 px to the field's preferred width, so short values still get a wide box.
        gridBagConstraints.ipadx = 300;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 4, 1);
        jPanel1.add(jTextFieldPallete1, gridBagConstraints);
        bindingContext.addBinding(masterTable, "${selectedElement.name}", jTextFieldPallete2, "text");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 300;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 4, 1);
        jPanel1.add(jTextFieldPallete2, gridBagConstraints);
        jScrollPane1.setViewportView(txtEdContext);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        // The context editor is padded by 500 by 200 px, because a scroll pane alone reports only
        // a small preferred size.
        gridBagConstraints.ipadx = 500;
        gridBagConstraints.ipady = 200;
        gridBagConstraints.insets = new Insets(0, 2, 4, 1);
        jPanel1.add(jScrollPane1, gridBagConstraints);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The master table sits above the form panel, and both start at 585 px wide and stretch.
        // Vertically the table starts at 118 px and grows, while the panel keeps its preferred
        // height.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jPanel1, GroupLayout.DEFAULT_SIZE, 585, Short.MAX_VALUE).add(GroupLayout.TRAILING, masterScrollPane, GroupLayout.DEFAULT_SIZE, 585, Short.MAX_VALUE)).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().addContainerGap().add(masterScrollPane, GroupLayout.DEFAULT_SIZE, 118, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        // Binding at the end ensures every component and binding above exists before any value
        // flows.
        bindingContext.bind();
    }

    /**
     * One listener serves all five buttons. It dispatches on the identity of the event source, and
     * a source that matches no button is ignored.
     */
    private class FormListener implements ActionListener {

        FormListener() {
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            if (evt.getSource() == btnShowHelpFields) {
                HelpForm.this.btnShowHelpFieldsActionPerformed(evt);
            } else if (evt.getSource() == newButton) {
                HelpForm.this.newButtonActionPerformed(evt);
            } else if (evt.getSource() == deleteButton) {
                HelpForm.this.deleteButtonActionPerformed(evt);
            } else if (evt.getSource() == refreshButton) {
                HelpForm.this.refreshButtonActionPerformed(evt);
            } else if (evt.getSource() == saveButton) {
                HelpForm.this.saveButtonActionPerformed(evt);
            }
        }
    }

    /**
     * Rebuilds the dialog's contents on every click. The observable list is cleared if it has rows
     * and refilled from a new query, then the dialog is packed and shown.
     */
    private void btnShowHelpFieldsActionPerformed(ActionEvent evt) {
        if (helpFieldsList != null && helpFieldsList.size() > 0) {
            helpFieldsList.clear();
        }
        // The rows come through DBClient here, not through this form's entityManager or
        // helpFieldsQuery, which only supplied the first load.
        List lst = DBClient.getList("SELECT a FROM HelpFields a");
        helpFieldsList.addAll(lst);
        dlgHelpField.pack();
        // The no-argument JDialog constructor makes a modeless dialog, so this call returns at
        // once and the form stays usable.
        dlgHelpField.setVisible(true);
    }

    @Override
    protected void onChangeRecord(Object bean) {
        Help h = (Help) bean;
        if (h.getContext() == null) {
            txtEdContext.setText("");
        } else {
            txtEdContext.setText(new String(h.getContext()));
        }
    }

    private void refreshButtonActionPerformed(ActionEvent evt) {
        refreshRecord();
    }

    private void deleteButtonActionPerformed(ActionEvent evt) {
        deleteRecord();
    }

    private void newButtonActionPerformed(ActionEvent evt) {
        // The editor is cleared by hand because it has no binding; otherwise the new record would
        // show the previous record's context.
        newRecord();
        txtEdContext.setText("");
    }

    private void saveButtonActionPerformed(ActionEvent evt) {
        saveRecord();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // The frame is built on the Swing event thread, and EXIT_ON_CLOSE ends the JVM when the
        // window closes.
        EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                JFrame frame = new JFrame();
                frame.setContentPane(new HelpForm());
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }

    @Override
    public String getTitle() {
        return "Help";
    }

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
        return Help.class;
    }
}
