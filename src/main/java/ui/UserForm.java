/*
 * Master-detail form for AclUser rows. initComponents loads every user through the shared
 * EntityManager into an observable list that fills masterTable. The field panel and the Active
 * checkbox are bound to the table's selected element, so typing in a field edits the selected bean
 * directly. The four buttons go through FormListener to the record methods inherited from
 * AbstractPanel. Those methods reach this form's data through the overridden getters at the end of
 * the class. The Duties and Groups tabs hold the two sub-panels built in initComponents.
 */
package ui;

import bean.AclUser;

import com.sun.java.util.BindingCollections;

import component.AbstractPanel;
import component.ButtonManagerPallete;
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
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.binding.ParameterKeys;

import service.util.WSPersistenceEntityManager;

import ui.subpanel.UserDutySubPanel;
import ui.subpanel.UserGroupSubPanel;

import util.PanelUtil;

/**
 * The users who may log in, each with the duties and groups that decide which menus they may use.
 */
public class UserForm extends AbstractPanel {

    /** Creates new form UserForm */
    public UserForm() {
        // Components are built first, so the inherited initSubRecords runs only once the table and
        // both sub-panels exist.
        initComponents();
        initSubRecords();
    }

    private void initComponents() {
        bindingContext = new BindingContext();

        // The manager comes from WSPersistenceEntityManager, which keeps one open EntityManager
        // per persistence unit and begins a transaction if none is active. This form therefore
        // shares its persistence context with every other caller of that unit.
        entityManager = WSPersistenceEntityManager.getInstance();
        query = entityManager.createQuery("SELECT a FROM AclUser a");
        // The list is made observable so that rows added to it or removed from it by the record
        // methods show up in the bound table without rebinding.
        list = BindingCollections.observableList(query.getResultList());

        buttonManagerPallete1 = new ButtonManagerPallete();
        masterScrollPane = new JScrollPane();
        masterTable = new JTable();
        jPanel1 = new JPanel();
        txtUserid = new JTextFieldPallete();
        txtPassword = new JPasswordField();
        txtFirstname = new JTextFieldPallete();
        txtLastname = new JTextFieldPallete();
        jCheckBox1 = new JCheckBox();
        jPanel2 = new JPanel();
        newButton = new JButton();
        deleteButton = new JButton();
        refreshButton = new JButton();
        saveButton = new JButton();
        tabChild = new JTabbedPane();
        subUserDuty = new UserDutySubPanel();
        subUserGroup = new UserGroupSubPanel();

        FormListener formListener = new FormListener();

        // The pallete is given the four buttons and the master table it drives. The fields it
        // should lock or check are registered in the lines that follow.
        buttonManagerPallete1.setBtnDelete(deleteButton);
        buttonManagerPallete1.setBtnNew(newButton);
        buttonManagerPallete1.setBtnRefresh(refreshButton);
        buttonManagerPallete1.setBtnSave(saveButton);
        // A stored user's id is the key its duties and groups point at, so it is not edited here.
        buttonManagerPallete1.setDisableOnUpdate1(txtUserid);
        buttonManagerPallete1.setHideDeleteButton(true);
        buttonManagerPallete1.setHideNewButton(true);
        buttonManagerPallete1.setHideRefreshButton(true);
        buttonManagerPallete1.setHideSaveButton(true);
        buttonManagerPallete1.setMasterTable(masterTable);
        txtUserid.setMandatory(true);

        masterTable.getTableHeader().setReorderingAllowed(false);
        // Each AclUser in the list becomes one table row. The child bindings below fill columns 0
        // to 3 from userid, firstname, lastname and active.
        Binding binding = new Binding(list, null, masterTable, "elements");
        Binding childBinding = binding.addChildBinding("${userid}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 0);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        childBinding = binding.addChildBinding("${firstname}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 1);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        childBinding = binding.addChildBinding("${lastname}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 2);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        // The active flag is held as a Character, for example the 'N' that a new record receives,
        // so the column class is Character rather than Boolean.
        childBinding = binding.addChildBinding("${active}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 3);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, Character.class);
        bindingContext.addBinding(binding);
        binding.bind();
        masterScrollPane.setViewportView(masterTable);

        jPanel1.setLayout(new GridBagLayout());
        // Each call adds a label and its field, bound to that property of the selected row. User
        // id and password share row 0 at grid columns 0 and 2; first and last name share row 1.
        PanelUtil.addField(jPanel1, bindingContext, masterTable, "User Id:", txtUserid, "userid", "text", 0, 0);
        // The password is bound as plain text; it is upper-cased only when Save is pressed, so the
        // bean holds what was typed until then.
        PanelUtil.addField(jPanel1, bindingContext, masterTable, "Password:", txtPassword, "password", "text", 2, 0);
        PanelUtil.addField(jPanel1, bindingContext, masterTable, "First Name:", txtFirstname, "firstname", "text", 0, 1);
        PanelUtil.addField(jPanel1, bindingContext, masterTable, "Last Name:", txtLastname, "lastname", "text", 2, 1);

        jCheckBox1.setText("Active");
        jCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBox1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // The checkbox follows the selected row's active value. It sits at grid column 4 of row 0,
        // to the right of the password field.
        bindingContext.addBinding(masterTable, "${selectedElement.active}", jCheckBox1, "selected");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 12, 2, 0);
        jPanel1.add(jCheckBox1, gridBagConstraints);

        newButton.setText("New");
        newButton.addActionListener(formListener);
        jPanel2.add(newButton);

        deleteButton.setText("Delete");
        // Delete starts disabled because no row is selected when the form opens.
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
        // A span of 5 covers grid columns 0 to 4, so the button row lies under both label-field
        // pairs and the checkbox.
        gridBagConstraints.gridwidth = 5;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 2, 0);
        jPanel1.add(jPanel2, gridBagConstraints);

        // The user's duties and groups are edited in these two sub-panels, one tab each.
        tabChild.addTab("Duties", subUserDuty);
        tabChild.addTab("Groups", subUserGroup);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(masterScrollPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 738, Short.MAX_VALUE)
                    .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 738, Short.MAX_VALUE)
                    .add(tabChild, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 738, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The table keeps a fixed preferred height of 180 and the field panel 115; only the tab
        // pane (DEFAULT_SIZE, 250, Short.MAX_VALUE) grows, so any extra height goes to the duties
        // and groups.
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
        // This bind runs last so that the field and checkbox bindings added above take effect. The
        // table binding was already bound on its own when it was created.
        bindingContext.bind();
    }

    /**
     * One listener serves all four buttons and picks the handler by comparing the event source
     * with each button field by identity.
     */
    private class FormListener implements java.awt.event.ActionListener {

        FormListener() {
        }

        @Override
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            if (evt.getSource() == newButton) {
                UserForm.this.newButtonActionPerformed(evt);
            } else if (evt.getSource() == deleteButton) {
                UserForm.this.deleteButtonActionPerformed(evt);
            } else if (evt.getSource() == refreshButton) {
                UserForm.this.refreshButtonActionPerformed(evt);
            } else if (evt.getSource() == saveButton) {
                UserForm.this.saveButtonActionPerformed(evt);
            }
        }
    }

    private void refreshButtonActionPerformed(java.awt.event.ActionEvent evt) {
        refreshRecord();
    }

    private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {
        deleteRecord();
    }

    /**
     * After newRecord, the record that getBean returns is given active 'N', so a user created here
     * cannot log in until Active is ticked and the user is saved.
     */
    private void newButtonActionPerformed(java.awt.event.ActionEvent evt) {
        newRecord();
        ((AclUser) getBean()).setActive('N');
    }

    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // the login compares the password in upper case
        AclUser user = (AclUser) getBean();
        // A null bean or null password is left as it is. Otherwise "secret" is stored as "SECRET"
        // before saveRecord writes it.
        if (user != null && user.getPassword() != null) {
            user.setPassword(user.getPassword().toUpperCase());
        }
        saveRecord();
    }

    /**
     * Opens the form alone in a frame on the event dispatch thread; closing the frame exits the
     * program.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                JFrame frame = new JFrame();
                frame.setContentPane(new UserForm());
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }

    @Override
    public String getTitle() {
        return "User Admin";
    }

    private ButtonManagerPallete buttonManagerPallete1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JButton refreshButton;
    private JButton deleteButton;
    private JButton newButton;
    private JButton saveButton;
    private JScrollPane masterScrollPane;
    private JTable masterTable;
    private JTextFieldPallete txtUserid;
    private JPasswordField txtPassword;
    private JTextFieldPallete txtFirstname;
    private JTextFieldPallete txtLastname;
    private JCheckBox jCheckBox1;
    private JTabbedPane tabChild;
    private UserDutySubPanel subUserDuty;
    private UserGroupSubPanel subUserGroup;

    /**
     * The shared manager from WSPersistenceEntityManager, kept so that getEntityManager can hand
     * it to the superclass.
     */
    private EntityManager entityManager;
    /**
     * The query that filled the list, kept so that getMasterQuery can return it.
     */
    private Query query;
    private List<AclUser> list;

    private BindingContext bindingContext;

    /**
     * These five overrides give the inherited record methods this form's table, observable list,
     * manager, query and AclUser class.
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
        return AclUser.class;
    }
}
