/*
 * Tests that drive the Employee, Group and User Swing forms on the event dispatch thread against
 * one H2 in-memory database, then check the rows the forms left behind. The database is seeded
 * once with a CLERK duty, a CLERKS group linked to it, and a module row granting that duty
 * LoanTypeForm. The Employee and Group tests let each form's robot fill and save the form. The
 * User test sets private fields by reflection, saves, and checks the user's group, the duty that
 * follows from it, and which menu items access control enables. A last test checks both validators
 * on filled and blank mandatory fields.
 */
package ui;

import bean.AclDuty;
import bean.AclDutyModule;
import bean.AclGroup;
import bean.AclGroupDuty;
import bean.AclUserDuty;
import bean.AclUserGroup;
import bean.Employee;

import component.JComboBoxPallete;
import component.MainApplication;
import component.RobotTester;

import constants.Constants;
import constants.UserInfo;

import java.awt.EventQueue;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ui.subpanel.UserGroupSubPanel;
import ui.validator.EmployeeValidator;
import ui.validator.GroupValidator;

import util.AccessControlUtil;
import util.DBClient;
import util.DBUtil;

/**
 * The Employee and Group forms walked through by their robots, the User form giving a user a group,
 * and the two forms' validators, on an in-memory database.
 */
public class EmployeeGroupFormsTest {

    @BeforeClass
    public static void seed() {
        // The property and persistence unit are set before install runs; DB_CLOSE_DELAY=-1 keeps
        // this named in-memory H2 database alive after connections close, so the seeded rows stay
        // visible to every test in the class.
        System.setProperty("db.url", "jdbc:h2:mem:forms;DB_CLOSE_DELAY=-1");
        Constants.PERSISTENCE_UNIT = "setupPU";
        MainApplication.install();
        AclDuty clerk = new AclDuty("CLERK");
        clerk.setDescription("CLERK");
        AclGroup clerks = new AclGroup("CLERKS");
        clerks.setGroupName("CLERKS");
        // The group-duty row refers to both the duty and the group, so it is persisted after them.
        AclGroupDuty groupDuty = new AclGroupDuty();
        groupDuty.setGroupCode(clerks);
        groupDuty.setDutyCode(clerk);
        DBClient.persistBean(clerk);
        DBClient.persistBean(clerks);
        DBClient.persistBean(groupDuty);
        // This row grants the CLERK duty LoanTypeForm alone; the User test relies on it when it
        // expects the Loan Type item enabled and the Employee item disabled.
        AclDutyModule module = new AclDutyModule();
        module.setDutyCode("CLERK");
        module.setModuleName("LoanTypeForm");
        DBClient.persistBean(module);
    }

    @Test(timeout = 120000)
    public void employeeWalkthroughStoresTheEmployeeWithItsRows() throws Exception {
        EmployeeForm form = edt(EmployeeForm::new);
        form.runRobot(new RobotTester(0));
        Employee employee = (Employee) DBUtil.getInstance().getSingleBean("SELECT p FROM Employee p WHERE p.lastName = ?1", new Object[] {"MADRIGAL"});
        assertNotNull(employee);
        // Each entry completes the query, e.g. "SELECT a FROM Earnings a WHERE a.employeeId = ?1";
        // the entry also serves as the assertion message, and each child table must hold exactly
        // one row for the new person id.
        for (String child : new String[] {"PersonNotes a WHERE a.personId", "PersonEducation a WHERE a.personId",
                "PersonAttendance a WHERE a.personId", "Earnings a WHERE a.employeeId", "Deduction a WHERE a.employeeId"}) {
            String jpql = "SELECT a FROM " + child + " = ?1";
            assertEquals(child, 1, DBUtil.getInstance().selectBean(jpql, new Object[] {employee.getPersonId()}).size());
        }
    }

    @Test(timeout = 120000)
    public void groupWalkthroughStoresTheGroupWithItsDuty() throws Exception {
        GroupForm form = edt(GroupForm::new);
        form.runRobot(new RobotTester(0));
        assertNotNull(DBUtil.getInstance().getSingleBean("SELECT a FROM AclGroup a WHERE a.code = ?1", new Object[] {"ADMIN"}));
        // The group's code and the duty's code are both expected to be ADMIN, as the walkthrough
        // stores them.
        AclGroupDuty duty = (AclGroupDuty) DBUtil.getInstance().getSingleBean("SELECT a FROM AclGroupDuty a WHERE a.groupCode.code = ?1", new Object[] {"ADMIN"});
        assertEquals("ADMIN", duty.getDutyCode().getCode());
    }

    @Test(timeout = 120000)
    public void aUserSavedWithAGroupGetsItsDutiesAndLogsInToItsMenus() throws Exception {
        UserForm form = edt(UserForm::new);
        // All clicks and field edits run in one task on the event dispatch thread, in order: the
        // new button comes first, then the fields are filled, then save.
        edt(() -> {
            ((JButton) field(form, "newButton")).doClick();
            ((JTextField) field(form, "txtUserid")).setText("CLERK");
            ((JTextField) field(form, "txtPassword")).setText("pass");
            ((JTextField) field(form, "txtFirstname")).setText("ANNA");
            ((JTextField) field(form, "txtLastname")).setText("CRUZ");
            UserGroupSubPanel groups = (UserGroupSubPanel) field(form, "subUserGroup");
            // The sub panel's new button adds a group row before its combo is set to CLERKS, the
            // group seeded above.
            groups.getNewButton().doClick();
            ((JComboBoxPallete) field(groups, "cboGroup")).setCode("CLERKS");
            ((JButton) field(form, "saveButton")).doClick();
            return null;
        });
        AclUserGroup group = (AclUserGroup) DBUtil.getInstance().getSingleBean("SELECT a FROM AclUserGroup a WHERE a.userid.userid = ?1", new Object[] {"CLERK"});
        assertEquals("CLERKS", group.getGroupCode().getCode());
        // The test stores no user-duty row itself, so this CLERK duty must be derived on save from
        // the CLERKS group's duty.
        AclUserDuty duty = (AclUserDuty) DBUtil.getInstance().getSingleBean("SELECT a FROM AclUserDuty a WHERE a.userid.userid = ?1", new Object[] {"CLERK"});
        assertEquals("CLERK", duty.getDutyCode().getCode());

        JMenu forms = new JMenu("Forms");
        JMenuItem loanTypes = forms.add("Loan Type");
        // Each item is named after a form's class, which is the same value the duty-module row
        // stores as its module name.
        loanTypes.setName("LoanTypeForm");
        JMenuItem employees = forms.add("Employee");
        employees.setName("EmployeeForm");
        JMenuBar bar = new JMenuBar();
        bar.add(forms);
        // Login must succeed before setAccessControl, since the enabled items are expected to
        // follow the logged-in user's modules.
        assertNotNull(UserInfo.login("CLERK", "PASS"));
        AccessControlUtil.setAccessControl(bar);
        assertTrue(loanTypes.isEnabled());
        assertFalse(employees.isEnabled());
    }

    @Test
    public void validatorsRefuseAnEmptyMandatoryField() {
        Employee employee = new Employee(null, "KELVIN", "MADRIGAL", "NURSE");
        assertNull(new EmployeeValidator().validate(employee));
        employee.setFirstName("");
        assertNotNull(new EmployeeValidator().validate(employee));
        AclGroup group = new AclGroup("STAFF");
        group.setGroupName("OFFICE STAFF");
        assertNull(new GroupValidator().validate(group));
        // A name of one space is refused like an empty one, and so is a group built with no name
        // at all.
        group.setGroupName(" ");
        assertNotNull(new GroupValidator().validate(group));
        assertNotNull(new GroupValidator().validate(new AclGroup()));
    }

    /**
     * getDeclaredField searches only the object's own class, so a field declared in a superclass
     * fails with NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * invokeAndWait blocks until the task has run on the event dispatch thread; the one-element
     * arrays carry its result and any exception out of the lambda, and a caught exception is
     * rethrown on the calling thread.
     */
    private static <T> T edt(Callable<T> task) throws Exception {
        Object[] result = new Object[1];
        Exception[] failure = new Exception[1];
        EventQueue.invokeAndWait(() -> {
            try {
                result[0] = task.call();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        return (T) result[0];
    }
}
