/*
 * Builds an admin screen for ACL groups: every AclGroup row is loaded through the entity manager
 * from WSPersistenceEntityManager into an observable list that fills a four-column master table.
 * The selected row's code, name, description and active flag are bound to edit fields below the
 * table. One listener routes the four buttons to the inherited newRecord, deleteRecord,
 * refreshRecord and saveRecord. The class overrides getters that return the table, list, query,
 * entity manager and bean class, and a tab below the fields holds a GroupDutySubPanel.
 */
package ui;

import bean.AclGroup;
import bean.AclGroupDuty;
import bean.AclUserGroup;

import com.sun.java.util.BindingCollections;

import component.AbstractPanel;
import component.AbstractRobotTester;
import component.ButtonManagerPallete;
import component.FormValidator;
import component.JTextFieldPallete;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.List;

import javax.beans.binding.Binding;
import javax.beans.binding.BindingContext;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.binding.ParameterKeys;

import service.util.WSPersistenceEntityManager;

import ui.subpanel.GroupDutySubPanel;
import ui.validator.GroupValidator;

public class GroupForm extends AbstractPanel {

    /** Creates new form GroupForm */
    public GroupForm() {
        // initComponents creates every field, so it runs before the inherited initSubRecords;
        // after it, the getters below return non-null values.
        initComponents();
        initSubRecords();
    }

    private void initComponents() {
        bindingContext = new BindingContext();

        // The same entity manager is kept in a field and returned by getEntityManager, so any
        // later work through it shares one persistence context with these queries.
        entityManager = WSPersistenceEntityManager.getInstance();
        query = entityManager.createQuery("SELECT a FROM AclGroup a");
        // Wrapping the results in an observable list lets adds and removes on the list reach the
        // table binding; a plain result list would not notify it.
        list = BindingCollections.observableList(query.getResultList());
        
        // The duty and user-group rows are loaded eagerly into plain lists that are not observable
        // and not bound to any component here.
        aclGroupDutyQuery= entityManager.createQuery("SELECT a FROM AclGroupDuty a");
        aclGroupDutyList = aclGroupDutyQuery.getResultList();
        
        aclUserGroupQuery= entityManager.createQuery("SELECT a FROM AclUserGroup a");
        aclUserGroupList = aclUserGroupQuery.getResultList();
        

        buttonManagerPallete1 = new ButtonManagerPallete();
        formValidator1 = new GroupValidator();

        masterScrollPane = new JScrollPane();
        masterTable = new JTable();
        jPanel1 = new JPanel();
        codeLabel = new JLabel();
        groupNameLabel = new JLabel();
        descriptionLabel = new JLabel();
        txtDescription = new JTextFieldPallete();
        txtCode = new JTextFieldPallete();
        txtGroupName = new JTextFieldPallete();
        jCheckBox1 = new JCheckBox();
        jPanel2 = new JPanel();
        newButton = new JButton();
        deleteButton = new JButton();
        refreshButton = new JButton();
        saveButton = new JButton();
        tabChild = new JTabbedPane();
        subGroupDuty = new GroupDutySubPanel();
        

        FormListener formListener = new FormListener();

        // The manager gets the four buttons, the master table and the validator; txtCode is
        // registered through setDisableOnUpdate1, and all four hide flags are set to true.
        buttonManagerPallete1.setBtnDelete(deleteButton);
        buttonManagerPallete1.setBtnNew(newButton);
        buttonManagerPallete1.setBtnRefresh(refreshButton);
        buttonManagerPallete1.setBtnSave(saveButton);
        buttonManagerPallete1.setDisableOnUpdate1(txtCode);
        buttonManagerPallete1.setFormValidator(formValidator1);
        buttonManagerPallete1.setHideDeleteButton(true);
        buttonManagerPallete1.setHideNewButton(true);
        buttonManagerPallete1.setHideRefreshButton(true);
        buttonManagerPallete1.setHideSaveButton(true);
        buttonManagerPallete1.setMasterTable(masterTable);

        masterTable.getTableHeader().setReorderingAllowed(false);
        // Binds the list's elements to the table rows; each child binding maps one bean property
        // to a column index, so code, groupName, description and active land in columns 0 to 3.
        Binding binding = new Binding(list, null, masterTable, "elements");
        Binding childBinding = binding.addChildBinding("${code}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 0);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        childBinding = binding.addChildBinding("${groupName}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 1);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        childBinding = binding.addChildBinding("${description}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 2);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        childBinding = binding.addChildBinding("${active}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 3);
        // The active column is typed as Character, unlike the three String columns before it.
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, Character.class);
        // This table binding is bound at once, while the field bindings added below wait for
        // bindingContext.bind at the end.
        bindingContext.addBinding(binding);
        binding.bind();
        masterScrollPane.setViewportView(masterTable);

        jPanel1.setLayout(new GridBagLayout());

        codeLabel.setText("Code:");
        // Grid of the field panel: row 0 holds the code label in column 0, txtCode in column 1,
        // the name label in column 2, txtGroupName in column 3 and the checkbox in column 4; row 1
        // holds the description label and its field; row 2 holds the button panel.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 2, 0);
        jPanel1.add(codeLabel, gridBagConstraints);

        groupNameLabel.setText("Group Name:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 2, 0);
        jPanel1.add(groupNameLabel, gridBagConstraints);

        descriptionLabel.setText("Description:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 2, 0);
        jPanel1.add(descriptionLabel, gridBagConstraints);

        // Each detail field reads from the table's selectedElement, so choosing another row
        // reloads the fields from that AclGroup.
        bindingContext.addBinding(masterTable, "${selectedElement.description}", txtDescription, "text");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        // Spanning three columns from column 1 lets the description field reach under columns 1 to
        // 3, which are the code field, the name label and the name field, and the horizontal fill
        // stretches it across that whole span.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 1, 2, 0);
        jPanel1.add(txtDescription, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.code}", txtCode, "text");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // ipadx adds 100 pixels to the code field's minimum width; the name field gets 300, so in
        // this layout the name field ends up about three times wider.
        gridBagConstraints.ipadx = 100;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 1, 2, 0);
        jPanel1.add(txtCode, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.groupName}", txtGroupName, "text");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 300;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 1, 2, 0);
        jPanel1.add(txtGroupName, gridBagConstraints);

        jCheckBox1.setText("Active");
        // The empty border and zero margin let the checkbox sit level with the text fields beside
        // it.
        jCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        bindingContext.addBinding(masterTable, "${selectedElement.active}", jCheckBox1, "selected");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 1, 2, 0);
        jPanel1.add(jCheckBox1, gridBagConstraints);

        newButton.setText("New");
        newButton.addActionListener(formListener);

        jPanel2.add(newButton);

        deleteButton.setText("Delete");
        // Delete starts disabled, while New, Refresh and Save start enabled.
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
        gridBagConstraints.gridy = 2;
        // A span of 5 covers columns 0 to 4, so the button row is centred under the full width of
        // the field grid.
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 2, 0);
        jPanel1.add(jPanel2, gridBagConstraints);

        // Duty Code
        org.jdesktop.layout.GroupLayout subGroupDutyLayout = new org.jdesktop.layout.GroupLayout(subGroupDuty);
        subGroupDuty.setLayout(subGroupDutyLayout);
        subGroupDutyLayout.setHorizontalGroup(
                subGroupDutyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(0, 733, Short.MAX_VALUE));
        subGroupDutyLayout.setVerticalGroup(
                subGroupDutyLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(0, 222, Short.MAX_VALUE));        
        
        tabChild.addTab("Group Duty Codes", subGroupDuty);
       

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        // The table, field panel and tab area are stacked in one parallel group, so they share one
        // width: 738 pixels preferred, growing with the frame, with a container gap on each side.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(masterScrollPane 	, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 738, Short.MAX_VALUE)
                    .add(jPanel1 		, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 738, Short.MAX_VALUE)
                    .add(tabChild 		, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 738, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically the table is fixed at 180 pixels and the field panel at 115, because their
        // minimum and maximum are both PREFERRED_SIZE; only the tab area, 250 preferred, grows to
        // take extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
		.addContainerGap()
		.add(masterScrollPane, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 180, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
		.add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 115, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
		.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
		.add(tabChild, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
		.addContainerGap())
        );
        // This call comes after every addBinding, so the detail-field bindings are active once
        // construction ends.
        bindingContext.bind();


    } // end initComponents()

    private class FormListener implements java.awt.event.ActionListener {

        FormListener() {
        }

        @Override
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            // The source is compared by identity with the four button fields; an event from any
            // other source falls through and is ignored.
            if (evt.getSource() == newButton) {
                GroupForm.this.newButtonActionPerformed(evt);
            } else if (evt.getSource() == deleteButton) {
                GroupForm.this.deleteButtonActionPerformed(evt);
            } else if (evt.getSource() == refreshButton) {
                GroupForm.this.refreshButtonActionPerformed(evt);
            } else if (evt.getSource() == saveButton) {
                GroupForm.this.saveButtonActionPerformed(evt);
            }
        }
    }

    private void refreshButtonActionPerformed(java.awt.event.ActionEvent evt) {
        refreshRecord();
    }

    private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {
        deleteRecord();
    }

    private void newButtonActionPerformed(java.awt.event.ActionEvent evt) {
        newRecord();
    }

    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        saveRecord();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // invokeLater builds and shows the form on the event dispatch thread; pack then sizes the
        // frame from the preferred sizes set above.
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
			public void run() {
                JFrame frame = new JFrame();
                frame.setContentPane(new GroupForm());
                // Closing this stand-alone frame ends the whole JVM.
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }

    @Override
    public String getTitle() {
        return "Group Admin";
    }

// Variables declaration - do not modify
    private ButtonManagerPallete buttonManagerPallete1;
    private JLabel codeLabel;
    private JLabel descriptionLabel;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JButton refreshButton;
    private JButton deleteButton;
    private JButton newButton;
    private JButton saveButton;
    private JLabel groupNameLabel;
    private JScrollPane masterScrollPane;
    private JTable masterTable;
    private JTextFieldPallete txtCode;
    private JTextFieldPallete txtDescription;
    private JTextFieldPallete txtGroupName;
    private JCheckBox jCheckBox1;
    private JTabbedPane tabChild;
    private FormValidator formValidator1;
    private GroupDutySubPanel subGroupDuty;

    private EntityManager entityManager;
    private Query query;
    /**
     * The same observable list instance feeds the table binding and is returned by getMasterList.
     */
    private List<AclGroup> list;

    private Query aclGroupDutyQuery;
    private List<AclGroupDuty> aclGroupDutyList;

    private Query aclUserGroupQuery;
    private List<AclUserGroup> aclUserGroupList;    
    
    private BindingContext bindingContext;   

    // End of variables declaration

    @Override
	public JTable getMasterTable() {
        return masterTable;
    }

    @Override
	public List getMasterList() {
        // Returns the live list bound to the table rather than a copy, so changes made through it
        // reach the table.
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
        // AclGroup.class matches the entity type selected by the master query.
        return AclGroup.class;
    }

    @Override
	public void runRobot(AbstractRobotTester robot) {
        // The superclass step runs first; then the robot uses mainNewButton and mainSaveButton,
        // which are inherited fields, not the newButton and saveButton created in this class.
        super.runRobot(robot);
        robot.clickButton(mainNewButton);
        robot.typeText(txtCode, "ADMIN");
        robot.typeText(txtGroupName, "ADMIN GROUP");
        robot.typeText(txtDescription, "ADMIN GROUP");
        
        // Index 0 is the only tab added here, the Group Duty Codes tab holding subGroupDuty.
        robot.setActiveTab(tabChild, 0, subGroupDuty);
        robot.clickButton(mainSaveButton);
    }
}
