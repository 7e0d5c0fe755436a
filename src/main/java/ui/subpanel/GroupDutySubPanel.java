/*
 * Builds a sub-panel that shows the AclGroupDuty rows of one AclGroup in a table and edits the
 * selected row's duty through a combo listing all AclDuty rows. initSubRecord must run first: it
 * creates the components, loads both lists and calls bind last. The combo is wired by listeners
 * rather than a binding. Selecting a table row pushes that row's duty code into the combo. Any
 * combo item change calls putOtherValues, which looks up the AclDuty for the combo's code and
 * stores it on the selected row. loadSubRecords reads rows by the group's code, and putKeyValue
 * links a child row to its AclGroup object.
 */
package ui.subpanel;

import bean.AclDuty;
import bean.AclGroup;
import bean.AclGroupDuty;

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
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.binding.ParameterKeys;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import util.DBUtil;
import util.PanelUtil;

/**
 * Sub-panel listing the duties of one AclGroup. The combo shows the selected row's duty, and
 * choosing another one writes that AclDuty into the selected row.
 */
public class GroupDutySubPanel extends AbstractSubPanel {

    /**
     * Holds every AclDuty row, loaded once in initComponents, to fill the combo.
     */
    private List<AclDuty> aclDutyList;
    private BindingContext bindingContext;
    private ButtonManagerPallete buttonManagerPallete1;
    /**
     * Shows the selected row's duty code, and its item events write back into that row through
     * putOtherValues.
     */
    private JComboBoxPallete cboDutyCode;
    private JButton deleteButton;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    /**
     * Assigned once in initComponents and changed only in place afterwards, so the table binding
     * keeps seeing it.
     */
    private List<AclGroupDuty> list;
    private JScrollPane masterScrollPane;
    private JTable masterTable;
    private JButton newButton;

    /** Adds a row and gives it the ADMIN duty, the one a new install stores. */
    @Override
    protected void runRobot(AbstractRobotTester robot) {
        super.runRobot(robot);
        robot.clickButton(newButton);
        // Runs after New, so the item change has a selected row to write into.
        robot.setCode(cboDutyCode, "ADMIN");
    }

    /** bindingContext.bind() runs last, so that every binding added above takes effect. */
    private void initComponents() {
        bindingContext = new BindingContext();
        // Observable, so that New, Delete and loadSubRecords reach the bound table.
        list = BindingCollections.observableList(getEntityManager().createQuery("SELECT a FROM AclGroupDuty a").getResultList());
        // Read once here, and not wrapped as observable the way list is.
        aclDutyList = getEntityManager().createQuery("SELECT a FROM AclDuty a").getResultList();
        buttonManagerPallete1 = new ButtonManagerPallete();
        masterScrollPane = new JScrollPane();
        masterTable = new JTable();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        cboDutyCode = new JComboBoxPallete();
        jPanel2 = new JPanel();
        newButton = new JButton();
        deleteButton = new JButton();
        FormListener formListener = new FormListener();

        buttonManagerPallete1.setAlwaysEnable1(newButton);
        buttonManagerPallete1.setBtnDelete(deleteButton);
        buttonManagerPallete1.setBtnNew(newButton);
        buttonManagerPallete1.setDisableOnRefresh1(cboDutyCode);
        buttonManagerPallete1.setMasterTable(masterTable);
        // The user cannot drag columns, so the table keeps its column order.
        masterTable.getTableHeader().setReorderingAllowed(false);

        // Column 0 shows the AclDuty (its code), column 1 its description.
        Binding binding = new Binding(list, null, masterTable, "elements");
        // addChildBinding returns the column's binding, and the two putParameter calls give it its
        // column index and class.
        Binding childBinding = binding.addChildBinding("${dutyCode}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 0);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, AclDuty.class);
        // Reads the description through the row's AclDuty rather than from a field of the row
        // itself.
        childBinding = binding.addChildBinding("${dutyCode.description}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 1);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);
        bindingContext.addBinding(binding);
        masterScrollPane.setViewportView(masterTable);
        // The combo follows the selected row without a binding: a binding to
        // selectedElement.dutyCode.code would write the chosen code into the old AclDuty itself.
        masterTable.getSelectionModel().addListSelectionListener(formListener);

        jPanel1.setLayout(new GridBagLayout());
        jLabel1.setText("Duty Code:");
        // The label and the combo keep the default RELATIVE gridx and gridy, so they sit side by
        // side on row 0.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // Insets are top, left, bottom, right, giving 2 pixels on the left and below.
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(jLabel1, gridBagConstraints);

        // The combo's items come from aclDutyList, and each shows the duty's code, a dash and its
        // description.
        binding = new Binding(aclDutyList, null, cboDutyCode, "elements");
        binding.addChildBinding("${code} - ${description}", null);
        bindingContext.addBinding(binding);
        // Every item change, the robot's too, writes the chosen duty into the selected row.
        cboDutyCode.addItemListener(formListener);
        gridBagConstraints = new GridBagConstraints();
        // ipadx adds 200 pixels to the combo's minimum width.
        gridBagConstraints.ipadx = 200;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(cboDutyCode, gridBagConstraints);

        newButton.setText("New");
        newButton.addActionListener(formListener);
        jPanel2.add(newButton);
        deleteButton.setText("Delete");
        deleteButton.setEnabled(false);
        deleteButton.addActionListener(formListener);
        jPanel2.add(deleteButton);
        // Row 1, spanning the label's and the combo's two columns, puts the buttons under them.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        jPanel1.add(jPanel2, gridBagConstraints);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Both parts start 383 pixels wide and stretch with the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.TRAILING)
                    .add(GroupLayout.LEADING, jPanel1, GroupLayout.DEFAULT_SIZE, 383, Short.MAX_VALUE)
                    .add(GroupLayout.LEADING, masterScrollPane, GroupLayout.DEFAULT_SIZE, 383, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The table grows from 150 pixels. jPanel1 is fixed at 65 pixels, because its minimum,
        // preferred and maximum sizes are all the same.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .add(masterScrollPane, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        bindingContext.bind();
    }

    /**
     * One instance serves the buttons, the combo's item events and the table's selection events.
     */
    private class FormListener implements ActionListener, ItemListener, ListSelectionListener {

        public void actionPerformed(ActionEvent evt) {
            if (evt.getSource() == newButton) {
                GroupDutySubPanel.this.newButtonActionPerformed(evt);
            } else if (evt.getSource() == deleteButton) {
                GroupDutySubPanel.this.deleteButtonActionPerformed(evt);
            }
        }

        /**
         * There is no check of getStateChange, so a change from one item to another calls
         * putOtherValues for both the deselect event and the select event.
         */
        public void itemStateChanged(ItemEvent evt) {
            if (evt.getSource() == cboDutyCode) {
                GroupDutySubPanel.this.putOtherValues();
            }
        }

        public void valueChanged(ListSelectionEvent evt) {
            // Skips events that are still adjusting, such as during a mouse drag, so the combo
            // updates once per finished selection change.
            if (!evt.getValueIsAdjusting()) {
                GroupDutySubPanel.this.masterTableValueChanged(evt);
            }
        }
    }

    /** Shows the selected row's duty in the combo; no row, or a row without a duty, clears it. */
    private void masterTableValueChanged(ListSelectionEvent evt) {
        AclGroupDuty groupDuty = (AclGroupDuty) getCurrentBean();
        // Passes null instead of reading through a missing duty, which avoids a
        // NullPointerException for a row whose duty was never set.
        cboDutyCode.setCode(groupDuty == null || groupDuty.getDutyCode() == null ? null : groupDuty.getDutyCode().getCode());
    }

    /** The rows are collected first, so that removing one does not shift the others' indexes. */
    private void deleteButtonActionPerformed(ActionEvent evt) {
        // The selection gives view indexes, which are mapped to list indexes before reading, since
        // a sorted view can order rows differently. An empty selection removes nothing.
        int[] selected = masterTable.getSelectedRows();
        List<AclGroupDuty> toRemove = new ArrayList<AclGroupDuty>(selected.length);
        for (int idx = 0; idx < selected.length; idx++) {
            toRemove.add(list.get(masterTable.convertRowIndexToModel(selected[idx])));
        }
        // Removes by element, and each removal reaches the table through the observable list.
        list.removeAll(toRemove);
    }

    /** Appends a blank row and selects it; its group is set by putKeyValue on save. */
    private void newButtonActionPerformed(ActionEvent evt) {
        list.add(new AclGroupDuty());
        // The appended row is last. With two rows before it, size is 3 and row 2 is selected, and
        // that selection change moves the combo through masterTableValueChanged.
        int row = list.size() - 1;
        masterTable.setRowSelectionInterval(row, row);
        masterTable.scrollRectToVisible(masterTable.getCellRect(row, 0, true));
    }

    public static void main(String args[]) {
        // The frame is built on the event dispatch thread, and closing it exits the JVM.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                JFrame frame = new JFrame();
                frame.setContentPane(new GroupDutySubPanel());
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }

    @Override
    public void initSubRecord() {
        // Creates every component and runs both queries, so the getters return null before this.
        initComponents();
    }

    @Override
    public List getMasterList() {
        return list;
    }

    @Override
    public JTable getMasterTable() {
        return masterTable;
    }

    /** A null group, or one without a code yet, leaves the list empty. */
    @Override
    public void loadSubRecords(Object parent) {
        // Stored here for deleteSubRecords.
        parentRecord = parent;
        // Empty by default, so a null group or one without a code clears both list and
        // origRecords.
        List lst = new ArrayList();
        AclGroup group = (AclGroup) parent;
        // Matches rows through the groupCode association's code, not through a plain id column; ?1
        // takes group.getCode().
        if (group != null && group.getCode() != null) {
            lst = DBUtil.getInstance().selectBean("SELECT a FROM AclGroupDuty a WHERE a.groupCode.code = ?1", new Object[] {group.getCode()});
        }
        // origRecords and list get the same result.
        PanelUtil.setListData(origRecords, lst);
        PanelUtil.setListData(list, lst);
    }

    @Override
    public void deleteSubRecords() {
        AclGroup group = (AclGroup) parentRecord;
        if (group != null && group.getCode() != null) {
            // One statement deletes every AclGroupDuty of this group, whatever the list holds.
            DBUtil.getInstance().executeUpdate("DELETE FROM AclGroupDuty a WHERE a.groupCode.code = ?1", new Object[] {group.getCode()});
        }
        // The list is emptied even when no delete ran, and origRecords keeps the loaded rows.
        PanelUtil.setListData(list, new ArrayList());
    }

    @Override
    public JButton getNewButton() {
        return newButton;
    }

    /**
     * Stores the AclGroup object itself on the child. The parent must be an AclGroup or null, or
     * the cast throws ClassCastException.
     */
    @Override
    public void putKeyValue(Object parent, Object child) {
        ((AclGroupDuty) child).setGroupCode((AclGroup) parent);
    }

    /** Looks up the AclDuty of the combo's code and sets it on the selected row, if any. */
    @Override
    public void putOtherValues() {
        // The base behaviour runs before the duty is replaced.
        super.putOtherValues();
        AclGroupDuty groupDuty = (AclGroupDuty) getCurrentBean();
        // With no current row, the combo change is dropped.
        if (groupDuty != null) {
            // Queries the database on each call rather than searching aclDutyList, and the result
            // replaces whatever duty the row had before.
            groupDuty.setDutyCode((AclDuty) DBUtil.getInstance().getSingleBean("SELECT a FROM AclDuty a WHERE a.code = ?1",
                    new Object[] {cboDutyCode.getCode()}));
        }
    }
}
