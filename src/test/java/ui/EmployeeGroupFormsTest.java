package ui;

import bean.AclDuty;
import bean.AclGroup;
import bean.AclGroupDuty;
import bean.AclUser;
import bean.AclUserDuty;
import bean.Employee;

import component.JComboBoxPallete;
import component.MainApplication;
import component.RobotTester;

import constants.Constants;

import java.awt.EventQueue;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import javax.persistence.EntityManager;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ui.subpanel.UserGroupSubPanel;
import ui.validator.EmployeeValidator;
import ui.validator.GroupValidator;

import util.DBClient;
import util.DBUtil;

/**
 * The Employee and Group forms walked through by their robots, a user's group giving its duties,
 * and the two forms' validators, on an in-memory database.
 */
public class EmployeeGroupFormsTest {

    @BeforeClass
    public static void seed() {
        System.setProperty("db.url", "jdbc:h2:mem:forms;DB_CLOSE_DELAY=-1");
        Constants.PERSISTENCE_UNIT = "setupPU";
        MainApplication.install();
        AclDuty clerk = new AclDuty("CLERK");
        clerk.setDescription("CLERK");
        AclGroup clerks = new AclGroup("CLERKS");
        clerks.setGroupName("CLERKS");
        AclGroupDuty groupDuty = new AclGroupDuty();
        groupDuty.setGroupCode(clerks);
        groupDuty.setDutyCode(clerk);
        DBClient.persistBean(clerk);
        DBClient.persistBean(clerks);
        DBClient.persistBean(groupDuty);
        DBClient.persistBean(new AclUser("JDOE", "JDOE", "JOHN", "DOE", 'Y'));
    }

    @Test(timeout = 120000)
    public void employeeWalkthroughStoresTheEmployeeWithItsRows() throws Exception {
        EmployeeForm form = edt(EmployeeForm::new);
        form.runRobot(new RobotTester(0));
        Employee employee = (Employee) DBUtil.getInstance().getSingleBean("SELECT p FROM Employee p WHERE p.lastName = ?1", new Object[] {"MADRIGAL"});
        assertNotNull(employee);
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
        AclGroupDuty duty = (AclGroupDuty) DBUtil.getInstance().getSingleBean("SELECT a FROM AclGroupDuty a WHERE a.groupCode.code = ?1", new Object[] {"ADMIN"});
        assertEquals("ADMIN", duty.getDutyCode().getCode());
    }

    @Test(timeout = 120000)
    public void aUserGivenAGroupGainsItsDuties() throws Exception {
        AclUser user = (AclUser) DBUtil.getInstance().getSingleBean("SELECT a FROM AclUser a WHERE a.userid = ?1", new Object[] {"JDOE"});
        UserGroupSubPanel panel = edt(() -> {
            UserGroupSubPanel sub = new UserGroupSubPanel();
            sub.init();
            sub.loadSubRecords(user);
            sub.getNewButton().doClick();
            Field combo = UserGroupSubPanel.class.getDeclaredField("cboGroup");
            combo.setAccessible(true);
            ((JComboBoxPallete) combo.get(sub)).setCode("CLERKS");
            return sub;
        });
        EntityManager em = panel.getEntityManager();
        panel.saveSubRecords(user, em);
        em.getTransaction().commit();
        em.getTransaction().begin();
        List duties = DBUtil.getInstance().selectBean("SELECT a FROM AclUserDuty a WHERE a.userid.userid = ?1", new Object[] {"JDOE"});
        assertTrue(duties.stream().anyMatch(d -> "CLERK".equals(((AclUserDuty) d).getDutyCode().getCode())));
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
        group.setGroupName(" ");
        assertNotNull(new GroupValidator().validate(group));
        assertNotNull(new GroupValidator().validate(new AclGroup()));
    }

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
