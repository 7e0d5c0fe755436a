/*
 * Edits the duty assignments of one user as a detail table shown under a user record.
 * initComponents loads every AclUserDuty row and every AclDuty choice through the entity manager
 * from the base class. It binds the rows to a two-column table and the duties to a combo box, and
 * routes New, Delete, Refresh and Save through one FormListener. The parent screen drives the
 * panel through the AbstractSubPanel overrides: loadSubRecords fills the table for a user,
 * putKeyValue ties a row to that user, and deleteSubRecords removes the user's rows in the
 * database. Picking a duty in the combo box writes it into the selected row.
 */
package ui.subpanel;

import bean.AclDuty;
import bean.AclUser;
import bean.AclUserDuty;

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

public class UserDutySubPanel extends AbstractSubPanel {
	/**
	 * All AclDuty records, loaded once in initComponents as the combo box choices; Refresh does
	 * not reload them.
	 */
	private List<AclDuty> aclDutyList;
	private Query aclDutyQuery;
	private ButtonManagerPallete buttonManagerPallete1;
	private JComboBoxPallete cboDutyCode;
	private JButton deleteButton;
	private EntityManager entityManager;
	private JLabel jLabel1;
	private JPanel jPanel1;
	private JPanel jPanel2;
	/**
	 * Observable wrapper over the query result, so that adds and removes by the button handlers
	 * reach masterTable through its binding; getMasterList returns this same list.
	 */
	private List<AclUserDuty> list;
	private JScrollPane masterScrollPane;
	private JTable masterTable;
	private JButton newButton;
	/**
	 * Unfiltered query over all AclUserDuty rows; Refresh reruns it, so after a refresh the table
	 * holds every user's rows, not only those of parentRecord.
	 */
	private Query query;
	private JButton refreshButton;
	private JButton saveButton;
	private BindingContext bindingContext;

	/**
	 * Builds the whole panel and is called from initSubRecord; every other member that reads these
	 * fields needs it to have run first.
	 */
	private void initComponents() {
		bindingContext = new BindingContext();

		entityManager = getEntityManager();
		query = entityManager
				.createQuery("SELECT a FROM AclUserDuty a");
		list = BindingCollections.observableList(query.getResultList());
		aclDutyQuery = entityManager.createQuery("SELECT a FROM AclDuty a");
		aclDutyList = aclDutyQuery.getResultList();
		buttonManagerPallete1 = new ButtonManagerPallete();
		masterScrollPane = new JScrollPane();
		masterTable = new JTable();
		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		cboDutyCode = new JComboBoxPallete();
		jPanel2 = new JPanel();
		newButton = new JButton();
		deleteButton = new JButton();
		refreshButton = new JButton();
		saveButton = new JButton();

		FormListener formListener = new FormListener();

		// Registers the buttons, combo box and table with the pallete; Refresh and Save are
		// registered but flagged as hidden.
		buttonManagerPallete1
				.setAlwaysEnable1(newButton);
		buttonManagerPallete1
				.setAlwaysEnable10(deleteButton);
		buttonManagerPallete1
				.setBtnDelete(deleteButton);
		buttonManagerPallete1.setBtnNew(newButton);
		buttonManagerPallete1.setBtnRefresh(refreshButton);
		buttonManagerPallete1.setBtnSave(saveButton);
		buttonManagerPallete1
				.setDisableOnRefresh1(cboDutyCode);
		buttonManagerPallete1.setHideRefreshButton(true);
		buttonManagerPallete1.setHideSaveButton(true);
		buttonManagerPallete1.setMasterTable(masterTable);
		masterTable.getTableHeader().setReorderingAllowed(false);

		// Column 0 shows the AclDuty entity itself and column 1 the row's description; this
		// binding is bound at once, while the combo binding below waits for bindingContext.bind at
		// the end.
		Binding binding = new Binding(list, null, masterTable, "elements");
		Binding childBinding = binding.addChildBinding("${dutyCode}", null);
		childBinding.putParameter(ParameterKeys.COLUMN, 0);
		
		childBinding.putParameter(ParameterKeys.COLUMN_CLASS, AclDuty.class);
		
		childBinding = binding.addChildBinding("${dutyDescription}", null);
		childBinding.putParameter(ParameterKeys.COLUMN, 1);
		childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
		bindingContext.addBinding(binding);
		binding.bind();

		masterScrollPane.setViewportView(masterTable);

		jPanel1.setLayout(new GridBagLayout());

		jLabel1.setText("Duty Code:");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel1.add(jLabel1, gridBagConstraints);

		// Each combo item is rendered as code, a hyphen and description; no binding feeds the
		// table selection back into this combo, so it does not follow the selected row.
		binding = new Binding(aclDutyList, null, cboDutyCode, "elements");
		binding.addChildBinding("${code} - ${description}", null);
		bindingContext.addBinding(binding);
		// Item changes reach putOtherValues, which stores the chosen duty in the selected row.
		cboDutyCode.addItemListener(formListener);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.ipadx = 200;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 2, 0);
		jPanel1.add(cboDutyCode, gridBagConstraints);

		newButton.setText("New");
		newButton.addActionListener(formListener);
		jPanel2.add(newButton);

		deleteButton.setText("Delete");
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
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		jPanel1.add(jPanel2, gridBagConstraints);

		GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				org.jdesktop.layout.GroupLayout.LEADING).add(
				org.jdesktop.layout.GroupLayout.TRAILING,
				layout.createSequentialGroup()
						.addContainerGap()
						.add(
								layout.createParallelGroup(
										org.jdesktop.layout.GroupLayout.TRAILING)
										.add(
												org.jdesktop.layout.GroupLayout.LEADING,
												jPanel1,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												383, Short.MAX_VALUE)
										.add(
												org.jdesktop.layout.GroupLayout.LEADING,
												masterScrollPane,
												org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
												383, Short.MAX_VALUE))
						.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(
				org.jdesktop.layout.GroupLayout.LEADING).add(
				org.jdesktop.layout.GroupLayout.TRAILING,
				layout.createSequentialGroup().addContainerGap().add(
						masterScrollPane,
						org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 221,
						Short.MAX_VALUE).addPreferredGap(
						org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel1,
						org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 65,
						org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addContainerGap()));
		// Binds what is still unbound in the context, including the combo list, once all
		// components exist.
		bindingContext.bind();
	}

	private class FormListener implements ActionListener, ItemListener {
		FormListener() {
		}

		/**
		 * Dispatches by comparing the event source with each button field; events from any other
		 * source fall through and do nothing.
		 */
		public void actionPerformed(ActionEvent evt) {
			if (evt.getSource() == newButton) {
				UserDutySubPanel.this.newButtonActionPerformed(evt);
			} else if (evt.getSource() == deleteButton) {
				UserDutySubPanel.this.deleteButtonActionPerformed(evt);
			} else if (evt.getSource() == refreshButton) {
				UserDutySubPanel.this.refreshButtonActionPerformed(evt);
			} else if (evt.getSource() == saveButton) {
				UserDutySubPanel.this.saveButtonActionPerformed(evt);
			}
		}

		public void itemStateChanged(ItemEvent evt) {

			if (evt.getSource() == cboDutyCode) {
				UserDutySubPanel.this.cboDutyCodeItemStateChanged(evt);
			}
		}
	}

	private void cboDutyCodeItemStateChanged(ItemEvent evt) {

		putOtherValues();

	}

	/**
	 * Rolls back and reopens the transaction to drop unsaved edits, then refills list in place
	 * rather than replacing it, so the table binding keeps watching the same list.
	 */
	private void refreshButtonActionPerformed(ActionEvent evt) {

		entityManager.getTransaction().rollback();
		entityManager.getTransaction().begin();
		list.clear();
		list.addAll(query.getResultList());

	}

	/**
	 * Collects the records first and removes them in one call, because removing by index one at a
	 * time would shift later indices; with rows 1 and 3 selected, deleting row 1 first would turn
	 * row 3 into row 2.
	 */
	private void deleteButtonActionPerformed(ActionEvent evt) {

		int[] selected = masterTable.getSelectedRows();
		List<AclUserDuty> toRemove = new ArrayList<AclUserDuty>(
				selected.length);

		for (int idx = 0; idx < selected.length; idx++) {
			// convertRowIndexToModel maps a view row to its list index in case the table is sorted
			// or filtered.
			AclUserDuty record = list.get(masterTable
					.convertRowIndexToModel(selected[idx]));
			toRemove.add(record);
		}

		list.removeAll(toRemove);

	}

	/**
	 * Appends an empty AclUserDuty and selects it; with 3 rows in list the new one gets index 3,
	 * which is selected and scrolled into view.
	 */
	private void newButtonActionPerformed(ActionEvent evt) {

		AclUserDuty record = new AclUserDuty();
		list.add(record);
		int row = list.size() - 1;
		masterTable.setRowSelectionInterval(row, row);
		masterTable.scrollRectToVisible(masterTable.getCellRect(row, 0,
				true));

	}

	private void saveButtonActionPerformed(ActionEvent evt) {

		// Commits, then begins again so a transaction is open for the next Save or Refresh.
		entityManager.getTransaction().commit();
		entityManager.getTransaction().begin();

	}

	/**
	 * Shows the panel alone in a frame, built on the event dispatch thread.
	 */
	public static void main(String args[]) {
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				frame.setContentPane(new UserDutySubPanel());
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
	 * Remembers parent for deleteSubRecords, then queries that user's rows; a null user or a null
	 * userid leaves lst empty. The same result goes to both origRecords and list.
	 */
	public void loadSubRecords(Object parent) {

		parentRecord = parent;
		List lst = new ArrayList();
		AclUser user=(AclUser)parent;
		if (user!=null&& user.getUserid()!=null){
			// Each single quote is doubled for the quoted literal, so an id O'Neil becomes
			// 'O''Neil'.
			lst=DBClient.getList("SELECT a FROM AclUserDuty a WHERE a.userid.userid='"+String.valueOf(user.getUserid()).replace("'", "''")+"'");	
		}

		PanelUtil.setListData(origRecords, lst);
		PanelUtil.setListData(list, lst);
	}

	
	/**
	 * Acts on the user stored by loadSubRecords, deleting all of that user's rows in the database,
	 * then empties the table whether or not a delete ran.
	 */
	public void deleteSubRecords() {

		AclUser user=(AclUser)parentRecord;
		if (user!=null&& user.getUserid()!=null){
			DBClient.runSQL("DELETE FROM AclUserDuty a WHERE a.userid.userid='"+String.valueOf(user.getUserid()).replace("'", "''")+"'");	
		}
		PanelUtil.setListData(list, new ArrayList());
	}

	
	public JButton getNewButton() {

		return newButton;
	}

	@Override
	public void putKeyValue(Object parent, Object child) {

		AclUser user=(AclUser)parent;
		AclUserDuty userDuty=(AclUserDuty)child;
		userDuty.setUserid(user);
	}

	@Override
	public void putOtherValues() {

		super.putOtherValues();
		if (masterTable.getSelectedRowCount()>0) {
			AclUserDuty old=list.get(masterTable.getSelectedRow());
		AclDuty duty=(AclDuty)DBClient.getFirstRecord("SELECT a FROM AclDuty a WHERE a.code='"+String.valueOf(cboDutyCode.getCode()).replace("'", "''")+"'");
		old.setDutyCode(duty);
		}
		
	}

	/**
	 * Adds two rows, selecting combo code "0" for the first and "1" for the second.
	 */
	protected void runRobot(AbstractRobotTester robot) {

		super.runRobot(robot);
		robot.clickButton(newButton);
		robot.setCode(cboDutyCode, "0");
		robot.clickButton(newButton);
		robot.setCode(cboDutyCode, "1");
	}
}
