/*
 * Edits the group memberships of one user as a detail table shown under a user record.
 * initComponents loads every AclUserGroup row and every AclGroup choice through the entity manager
 * from the base class. It binds the rows to a two-column table and the groups to a combo box, and
 * routes the four buttons through one FormListener. The combo box follows the selected row's group
 * code through a binding, and picking an item writes the chosen group back into that row.
 * loadSubRecords, putKeyValue and deleteSubRecords let the parent user screen load, link and
 * remove the user's memberships.
 */
package ui.subpanel;

import bean.AclGroup;
import bean.AclUser;
import bean.AclUserGroup;

import com.sun.java.util.BindingCollections;

import component.AbstractRobotTester;
import component.AbstractSubPanel;
import component.ButtonManagerPallete;
import component.JComboBoxPallete;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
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

import util.DBClient;
import util.PanelUtil;

public class UserGroupSubPanel extends AbstractSubPanel {

	/**
	 * All AclGroup records, loaded once as the combo box choices; Refresh does not reload them.
	 */
	private List<AclGroup> aclGroupList;
	private Query aclGroupQuery;
	private ButtonManagerPallete buttonManagerPallete1;
	private JComboBoxPallete cboGroup;
	private JButton deleteButton;
	private EntityManager entityManager;
	private JLabel jLabel1;
	private JPanel jPanel1;
	private JPanel jPanel2;
	/**
	 * Observable list shown by masterTable; the button handlers change it in place, and
	 * getMasterList returns it.
	 */
	private List<AclUserGroup> list;
	private JScrollPane masterScrollPane;
	private JTable masterTable;
	private JButton newButton;
	/**
	 * Unfiltered query over all AclUserGroup rows, rerun by Refresh, so a refresh lists every
	 * user's memberships.
	 */
	private Query query;
	private JButton refreshButton;
	private JButton saveButton;
	private BindingContext bindingContext;

	/**
	 * Builds the panel; it is called from initSubRecord and must run before any other member
	 * touches these fields.
	 */
	private void initComponents() {

		bindingContext = new BindingContext();

		entityManager = getEntityManager();
		query = entityManager
				.createQuery("SELECT a FROM AclUserGroup a");
		list = BindingCollections.observableList(query.getResultList());
		buttonManagerPallete1 = new ButtonManagerPallete();
		aclGroupQuery = entityManager.createQuery("SELECT a FROM AclGroup a");
		aclGroupList = aclGroupQuery.getResultList();
		masterScrollPane = new JScrollPane();
		masterTable = new JTable();
		jPanel2 = new JPanel();
		jLabel1 = new JLabel();
		cboGroup = new JComboBoxPallete();
		jPanel1 = new JPanel();
		newButton = new JButton();
		deleteButton = new JButton();
		refreshButton = new JButton();
		saveButton = new JButton();

		FormListener formListener = new FormListener();

		// Registers the controls with the pallete, which receives the table and the combo box;
		// Refresh and Save are flagged as hidden.
		buttonManagerPallete1
				.setAlwaysEnable1(newButton);
		buttonManagerPallete1
				.setAlwaysEnable10(deleteButton);
		buttonManagerPallete1.setBtnDelete(deleteButton);
		buttonManagerPallete1.setBtnNew(newButton);
		buttonManagerPallete1.setBtnRefresh(refreshButton);
		buttonManagerPallete1.setBtnSave(saveButton);
		buttonManagerPallete1.setDisableOnRefresh1(cboGroup);
		buttonManagerPallete1.setHideRefreshButton(true);
		buttonManagerPallete1.setHideSaveButton(true);
		buttonManagerPallete1.setMasterTable(masterTable);
		masterTable.getTableHeader().setReorderingAllowed(false);

		// Column 0 shows the AclGroup entity and column 1 the group name; this binding is bound
		// immediately, the rest at bindingContext.bind.
		Binding binding = new Binding(list, null, masterTable, "elements");
		Binding childBinding = binding.addChildBinding("${groupCode}", null);
		childBinding.putParameter(ParameterKeys.COLUMN, 0);
		childBinding.putParameter(ParameterKeys.COLUMN_CLASS, AclGroup.class);
		childBinding = binding.addChildBinding("${groupName}", null);
		childBinding.putParameter(ParameterKeys.COLUMN, 1);
		childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
		bindingContext.addBinding(binding);
		binding.bind();

		masterScrollPane.setViewportView(masterTable);

		jPanel2.setLayout(new GridBagLayout());

		jLabel1.setText("Group Code:");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel2.add(jLabel1, gridBagConstraints);

		binding = new Binding(aclGroupList, null, cboGroup, "elements");
		binding.addChildBinding("${code} - ${groupName}", null);
		bindingContext.addBinding(binding);
		// Pushes the selected row's group code into the combo box, so selecting a row shows its
		// group; a new row with no group has no code to show.
		bindingContext.addBinding(masterTable,
				"${selectedElement.groupCode.code}", cboGroup, "code");
		// Item changes call putOtherValues, which stores the picked group in the selected row.
		cboGroup.addItemListener(formListener);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.ipadx = 200;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel2.add(cboGroup, gridBagConstraints);

		newButton.setText("New");
		newButton.addActionListener(formListener);
		jPanel1.add(newButton);

		deleteButton.setText("Delete");
		deleteButton.addActionListener(formListener);
		jPanel1.add(deleteButton);

		refreshButton.setText("Refresh");
		refreshButton.addActionListener(formListener);
		jPanel1.add(refreshButton);

		saveButton.setText("Save");
		saveButton.addActionListener(formListener);
		jPanel1.add(saveButton);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		jPanel2.add(jPanel1, gridBagConstraints);

		GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				org.jdesktop.layout.GroupLayout.LEADING).add(
				org.jdesktop.layout.GroupLayout.TRAILING,
				layout.createSequentialGroup().addContainerGap().add(
						layout.createParallelGroup(
								org.jdesktop.layout.GroupLayout.TRAILING).add(
								org.jdesktop.layout.GroupLayout.LEADING, jPanel2,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 408,
								Short.MAX_VALUE).add(
								org.jdesktop.layout.GroupLayout.LEADING,
								masterScrollPane,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 408,
								Short.MAX_VALUE)).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(
				org.jdesktop.layout.GroupLayout.LEADING).add(
				layout.createSequentialGroup().addContainerGap().add(
						masterScrollPane,
						org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 221,
						Short.MAX_VALUE).addPreferredGap(
						org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel2,
						org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 69,
						org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addContainerGap()));
		// Binds everything still waiting in the context, including the combo list and the
		// selection binding.
		bindingContext.bind();
	}

	private class FormListener implements ActionListener, ItemListener {
		FormListener() {
		}

		/**
		 * Matches the event source against each button field; other sources are ignored.
		 */
		public void actionPerformed(ActionEvent evt) {
			if (evt.getSource() == newButton) {
				UserGroupSubPanel.this.newButtonActionPerformed(evt);
			} else if (evt.getSource() == deleteButton) {
				UserGroupSubPanel.this.deleteButtonActionPerformed(evt);
			} else if (evt.getSource() == refreshButton) {
				UserGroupSubPanel.this.refreshButtonActionPerformed(evt);
			} else if (evt.getSource() == saveButton) {
				UserGroupSubPanel.this.saveButtonActionPerformed(evt);
			}
		}

		public void itemStateChanged(ItemEvent evt) {

			if (evt.getSource() == cboGroup) {
				UserGroupSubPanel.this.cboGroupItemStateChanged(evt);
			}
		}
	}

	private void cboGroupItemStateChanged(ItemEvent evt) {

		putOtherValues();
	}

	/**
	 * Drops uncommitted changes through rollback, reopens the transaction, and refills list in
	 * place so its binding keeps working.
	 */
	private void refreshButtonActionPerformed(ActionEvent evt) {

		entityManager.getTransaction().rollback();
		entityManager.getTransaction().begin();
		list.clear();
		list.addAll(query.getResultList());
	}

	/**
	 * Gathers records before removing them, since removal by index would shift the indices still
	 * to be read; selecting rows 0 and 2 and deleting row 0 first would move row 2 to row 1.
	 */
	private void deleteButtonActionPerformed(ActionEvent evt) {

		int[] selected = masterTable.getSelectedRows();
		List<AclUserGroup> toRemove = new ArrayList<AclUserGroup>(
				selected.length);

		for (int idx = 0; idx < selected.length; idx++) {
			AclUserGroup record = list.get(masterTable
					.convertRowIndexToModel(selected[idx]));
			toRemove.add(record);
		}

		list.removeAll(toRemove);

	}

	/**
	 * Appends a blank AclUserGroup and selects it; a list of 5 rows puts it at index 5, which is
	 * then scrolled into view.
	 */
	private void newButtonActionPerformed(ActionEvent evt) {

		AclUserGroup record = new AclUserGroup();
		list.add(record);
		int row = list.size() - 1;
		masterTable.setRowSelectionInterval(row, row);
		masterTable.scrollRectToVisible(masterTable.getCellRect(row, 0,
				true));
	}

	private void saveButtonActionPerformed(ActionEvent evt) {

		// Commits all pending changes and begins a new transaction for the next Save or Refresh.
		entityManager.getTransaction().commit();
		entityManager.getTransaction().begin();
	}

	/**
	 * Shows the panel alone in a frame, created on the event dispatch thread.
	 */
	public static void main(String args[]) {

		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				frame.setContentPane(new UserGroupSubPanel());
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.pack();
				frame.setVisible(true);
			}
		});
	}

	@Override
	public void initSubRecord() {

		initComponents();
	}

	
	public List getMasterList() {

		return list;
	}

	
	public JTable getMasterTable() {

		return masterTable;
	}

	
	/**
	 * Stores parent for deleteSubRecords and loads that user's memberships; a null user or a null
	 * userid leaves the table empty, and the same list goes to origRecords and list.
	 */
	public void loadSubRecords(Object parent) {

		parentRecord = parent;
		List lst = new ArrayList();
		AclUser user=(AclUser)parent;
		if (user!=null&& user.getUserid()!=null){
			// Single quotes are doubled inside the quoted literal, so an id with one quote, such
			// as A'B, becomes 'A''B'.
			lst=DBClient.getList("SELECT a FROM AclUserGroup a WHERE a.userid.userid='"+String.valueOf(user.getUserid()).replace("'", "''")+"'");	
		}

		PanelUtil.setListData(origRecords, lst);
		PanelUtil.setListData(list, lst);
	}

	
	/**
	 * Deletes all database rows of the user kept from loadSubRecords, then clears the table even
	 * if no delete ran.
	 */
	public void deleteSubRecords() {

		AclUser user=(AclUser)parentRecord;
		if (user!=null&& user.getUserid()!=null){
			DBClient.runSQL("DELETE FROM AclUserGroup a WHERE a.userid.userid='"+String.valueOf(user.getUserid()).replace("'", "''")+"'");	
		}
		PanelUtil.setListData(list, new ArrayList());
	}

	
	public JButton getNewButton() {

		return newButton;
	}

	/**
	 * Sets the parent user on a child membership; wrong argument types throw a ClassCastException.
	 */
	@Override
	public void putKeyValue(Object parent, Object child) {

		AclUser user=(AclUser)parent;
		AclUserGroup userGroup=(AclUserGroup)child;
		userGroup.setUserid(user);
	}

	@Override
	public void putOtherValues() {

		super.putOtherValues();
		if (masterTable.getSelectedRowCount()>0) {
			AclUserGroup old=list.get(masterTable.getSelectedRow());
		AclGroup group=(AclGroup)DBClient.getFirstRecord("SELECT a FROM AclGroup a WHERE a.code='"+String.valueOf(cboGroup.getCode()).replace("'", "''")+"'");
		old.setGroupCode(group);
		}
		
	}

	/**
	 * Creates two memberships, setting combo code "0" on the first and "1" on the second.
	 */
	protected void runRobot(AbstractRobotTester robot) {

		super.runRobot(robot);
		robot.clickButton(newButton);
		robot.setCode(cboGroup, "0");
		robot.clickButton(newButton);
		robot.setCode(cboGroup, "1");
	}
}
