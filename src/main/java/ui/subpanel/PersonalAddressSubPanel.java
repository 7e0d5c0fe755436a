/*
 * A Swing sub-panel lists PersonAddress entities in a table and edits the selected row through
 * text fields below it, using beans binding to connect both to one observable list. Nothing exists
 * until initSubRecord runs initComponents, which queries every PersonAddress, wraps the result for
 * binding, lays out the widgets and activates the bindings. The four buttons share one listener
 * that sends each click to a handler: New and Delete change the list, while Refresh and Save roll
 * back or commit the entity manager's transaction and then open a new one. The parent panel drives
 * loadSubRecords, deleteSubRecords and putKeyValue to scope the list to one Person and to set its
 * key on each address.
 */
package ui.subpanel;

import bean.Person;
import bean.PersonAddress;

import com.sun.java.util.BindingCollections;

import component.AbstractRobotTester;
import component.AbstractSubPanel;
import component.ButtonManagerPallete;
import component.JTextFieldPallete;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import org.jdesktop.layout.LayoutStyle;

import util.DBClient;
import util.PanelUtil;

public class PersonalAddressSubPanel extends AbstractSubPanel {

    private ButtonManagerPallete buttonManagerPallete1;
    private JLabel cityLabel;
    private JLabel countryLabel;
    private JButton deleteButton;
    private JLabel districtLabel;
    private EntityManager entityManager;
    private JPanel jPanel1;
    private JPanel jPanel2;
    /**
     * The table binding keeps this exact instance, so the handlers change its contents in place;
     * assigning a new list to the field would leave the table showing the old one.
     */
    private List<PersonAddress> list;
    private JScrollPane masterScrollPane;
    private JTable masterTable;
    private JButton newButton;
    /**
     * Kept so that Refresh can run the same JPQL again instead of building a new query.
     */
    private Query query;
    private JButton refreshButton;
    private JButton saveButton;
    private JLabel streetLabel;
    private JLabel streetNoLabel;
    private JTextFieldPallete txtCity;
    private JTextFieldPallete txtCountry;
    private JTextFieldPallete txtDistrict;
    private JTextFieldPallete txtStreet;
    private JTextFieldPallete txtStreetNo;
    private JTextFieldPallete txtZipcode;
    private JLabel zipcodeLabel;
    /**
     * Collects every binding made in initComponents; none of them has any effect until bind() is
     * called at the end of that method.
     */
    private BindingContext bindingContext;

    /**
     * Scripted UI run: clicking New appends a row and selects it, so the text typed next goes into
     * fields that are bound to that selected row.
     */
    @Override
    protected void runRobot(AbstractRobotTester robot) {
        super.runRobot(robot);
        
        //Add a PersonAddress record
        robot.clickButton(newButton);
        robot.typeText(txtStreetNo, "12 B");
        robot.typeText(txtStreet, "SAMPLE STREET");
        robot.typeText(txtDistrict, "NORTH DISTRICT");
        robot.typeText(txtCity, "SAMPLE CITY");
        robot.typeText(txtCountry, "PH");
        robot.typeText(txtZipcode, "9999");
        
    }
    
    /**
     * Builds every widget and binding, so all fields stay null until initSubRecord calls this; the
     * bindings are registered first and only take effect at the final bind().
     */
    private void initComponents() {

        bindingContext = new BindingContext();

        entityManager = getEntityManager();
        query = entityManager.createQuery("SELECT p FROM PersonAddress p");
        // Wrapping the query result in an observable list lets the table binding see each later
        // add, remove or clear.
        list = BindingCollections.observableList(query.getResultList());

        buttonManagerPallete1 = new ButtonManagerPallete();
        masterScrollPane = new JScrollPane();
        masterTable = new JTable();
        jPanel1 = new JPanel();
        streetNoLabel = new JLabel();
        streetLabel = new JLabel();
        districtLabel = new JLabel();
        cityLabel = new JLabel();
        countryLabel = new JLabel();
        zipcodeLabel = new JLabel();
        txtStreet = new JTextFieldPallete();
        txtStreetNo = new JTextFieldPallete();
        txtCity = new JTextFieldPallete();
        txtDistrict = new JTextFieldPallete();
        txtCountry = new JTextFieldPallete();
        txtZipcode = new JTextFieldPallete();
        jPanel2 = new JPanel();
        newButton = new JButton();
        deleteButton = new JButton();
        refreshButton = new JButton();
        saveButton = new JButton();

        FormListener formListener = new FormListener();

        // Hands the four buttons and the table to the pallete; the Refresh and Save buttons are
        // flagged as hidden.
        buttonManagerPallete1.setAlwaysEnable1(newButton);
        buttonManagerPallete1.setAlwaysEnable10(deleteButton);
        buttonManagerPallete1.setBtnDelete(deleteButton);
        buttonManagerPallete1.setBtnNew(newButton);
        buttonManagerPallete1.setBtnRefresh(refreshButton);
        buttonManagerPallete1.setBtnSave(saveButton);
        buttonManagerPallete1.setHideRefreshButton(true);
        buttonManagerPallete1.setHideSaveButton(true);
        buttonManagerPallete1.setMasterTable(masterTable);

        masterTable.getTableHeader().setReorderingAllowed(false);

        // Binds the list's elements to the table's rows; each child binding below fills one column
        // with a property of the row's element, in the order street no, street, district, city,
        // country, zipcode (columns 0 to 5), all typed as String.
        Binding binding = new Binding(list, null, masterTable, "elements");
        Binding childBinding = binding.addChildBinding("${streetNo}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 0);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);

        childBinding = binding.addChildBinding("${street}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 1);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);

        childBinding = binding.addChildBinding("${district}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 2);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);

        childBinding = binding.addChildBinding("${city}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 3);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);

        childBinding = binding.addChildBinding("${country}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 4);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);

        childBinding = binding.addChildBinding("${zipcode}", null);
        childBinding.putParameter(ParameterKeys.COLUMN, 5);
        childBinding.putParameter(ParameterKeys.COLUMN_CLASS, String.class);

        bindingContext.addBinding(binding);

        masterScrollPane.setViewportView(masterTable);

        // The form is a grid of three rows, with labels in columns 0 and 2 and fields in columns 1
        // and 3; labels in column 2 get a left inset of 15 instead of 2 to set the second pair
        // apart from the first.
        jPanel1.setLayout(new GridBagLayout());

        streetNoLabel.setText("Street No:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(streetNoLabel, gridBagConstraints);

        streetLabel.setText("Street:");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 15, 2, 0);
        jPanel1.add(streetLabel, gridBagConstraints);

        districtLabel.setText("District:");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(districtLabel, gridBagConstraints);

        cityLabel.setText("City:");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 15, 2, 0);
        jPanel1.add(cityLabel, gridBagConstraints);

        countryLabel.setText("Country:");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(countryLabel, gridBagConstraints);

        zipcodeLabel.setText("Zipcode:");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 15, 2, 0);
        jPanel1.add(zipcodeLabel, gridBagConstraints);

        // Each detail field is bound to one property of whichever element the table has selected,
        // so changing the selection changes what the six fields show.
        bindingContext.addBinding(masterTable, "${selectedElement.street}", txtStreet, "text");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(txtStreet, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.streetNo}", txtStreetNo, "text");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(txtStreetNo, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.city}", txtCity, "text");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(txtCity, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.district}", txtDistrict, "text");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(txtDistrict, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.country}", txtCountry, "text");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        // Country and zipcode use a 200-pixel internal pad for width, while the other fields fill
        // their cell horizontally.
        gridBagConstraints.ipadx = 200;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(txtCountry, gridBagConstraints);

        bindingContext.addBinding(masterTable, "${selectedElement.zipcode}", txtZipcode, "text");

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipadx = 200;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        jPanel1.add(txtZipcode, gridBagConstraints);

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

        // The button strip sits in row 3 and spans all four grid columns.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 4;
        jPanel1.add(jPanel2, gridBagConstraints);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally, the table and the form share one column between container gaps, and both
        // stretch from a preferred width of 533.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, masterScrollPane, GroupLayout.DEFAULT_SIZE, 533, Short.MAX_VALUE).add(jPanel1, GroupLayout.DEFAULT_SIZE, 533, Short.MAX_VALUE)).addContainerGap())
        );
        // The form's min, preferred and max heights are all 111, so extra vertical space goes only
        // to the table, which starts at 215.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(masterScrollPane, GroupLayout.DEFAULT_SIZE, 215, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(jPanel1, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE).addContainerGap())
        );

        bindingContext.bind();
    }

    /**
     * One listener serves all four buttons and picks the handler by comparing the event source
     * against each button field.
     */
    private class FormListener implements ActionListener {
        FormListener() {}
        public void actionPerformed(ActionEvent evt) {
            if (evt.getSource() == newButton) {
                PersonalAddressSubPanel.this.newButtonActionPerformed(evt);
            }
            else if (evt.getSource() == deleteButton) {
                PersonalAddressSubPanel.this.deleteButtonActionPerformed(evt);
            }
            else if (evt.getSource() == refreshButton) {
                PersonalAddressSubPanel.this.refreshButtonActionPerformed(evt);
            }
            else if (evt.getSource() == saveButton) {
                PersonalAddressSubPanel.this.saveButtonActionPerformed(evt);
            }
        }
    }

    /**
     * Rolling back drops every uncommitted change, and a new transaction is begun so later edits
     * have one to join; the list is then refilled in place from the stored query.
     */
    private void refreshButtonActionPerformed(ActionEvent evt) {
        entityManager.getTransaction().rollback();
        entityManager.getTransaction().begin();
        list.clear();
        list.addAll(query.getResultList());
    }

    /**
     * Rows are collected before any are removed, because removing one at a time would shift the
     * later indices. For example, with rows 1 and 3 selected, removing row 1 first would move the
     * old row 3 to index 2. convertRowIndexToModel maps each view row to its list index in case
     * the table view is sorted.
     */
    private void deleteButtonActionPerformed(ActionEvent evt) {
        int[] selected = masterTable.getSelectedRows();
        List<PersonAddress> toRemove = new ArrayList<PersonAddress>(selected.length);
        for (int idx = 0; idx < selected.length; idx++) {
            PersonAddress p = list.get(masterTable.convertRowIndexToModel(selected[idx]));
            toRemove.add(p);
        }
        // removeAll drops every list element equal to one that was collected.
        list.removeAll(toRemove);
    }

    /**
     * The new entity is appended, so its index is size-1: with 4 rows already present it lands at
     * index 4, which is then selected and scrolled into view.
     */
    private void newButtonActionPerformed(ActionEvent evt) {
        PersonAddress p = new PersonAddress();
        list.add(p);

        int row = list.size()-1;
        masterTable.setRowSelectionInterval(row, row);
        masterTable.scrollRectToVisible(masterTable.getCellRect(row, 0, true));
    }

    /**
     * Commits the pending changes, then begins a new transaction at once so that edits made after
     * saving are still covered by one.
     */
    private void saveButtonActionPerformed(ActionEvent evt) {
        entityManager.getTransaction().commit();
        entityManager.getTransaction().begin();
    }

    /**
     * Standalone launch: creates the panel on the event dispatch thread inside a frame that exits
     * the program when closed.
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {
         public void run() {

                JFrame frame = new JFrame();
                frame.setContentPane(new PersonalAddressSubPanel());
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.pack();
                frame.setVisible(true);
         }
      });
    }

    /**
     * The parent panel's call here is what builds the component tree; the getters below return
     * null until it has run.
     */
    @Override
    public void initSubRecord() {
        initComponents();        
    }

    /**
     * Returns the live bound list rather than a copy, so changes made by a caller show up in the
     * table.
     */
    @Override
    public List getMasterList() {
        return list;
    }

    @Override
    public JTable getMasterTable() {
        return masterTable;
    }        
   
    @Override
    public void loadSubRecords(Object parent) {
        this.parentRecord = parent;
        List lst = new ArrayList();

        Person person = (Person)parent;
        if (person != null && person.getPersonId() != null) {
            lst = DBClient.getList("SELECT a FROM PersonAddress a WHERE a.personId="+person.getPersonId());                
        }

        PanelUtil.setListData(this.origRecords, lst);
        PanelUtil.setListData(this.list, lst);        
    
    }
    
    /**
     * Works on the parent saved by the last loadSubRecords. The delete runs only when that person
     * and its id are non-null, but the bound list is emptied either way.
     */
    @Override
    public void deleteSubRecords() {                
        Person person = (Person)parentRecord;
        if (person != null && person.getPersonId() != null) {
            DBClient.getList("DELETE FROM PersonAddress a WHERE a.personId="+person.getPersonId());                
        }
        PanelUtil.setListData(this.list, new ArrayList());        
    }
    
    @Override
    public JButton getNewButton() {
        return newButton;
    }
    
    /**
     * The parent must be a Person and the child a PersonAddress, or the casts throw
     * ClassCastException. The parent's id is copied into the address's personId, which is the
     * field that loadSubRecords and deleteSubRecords filter on.
     */
    @Override
    public void putKeyValue(Object parent, Object child) {
        Person person = (Person)parent;
        PersonAddress address = (PersonAddress)child;
        address.setPersonId(person.getPersonId());
    }
}
