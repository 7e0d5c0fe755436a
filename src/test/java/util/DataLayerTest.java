/*
 * Tests the persistence layer on its own H2 in-memory database. It seeds a PAYROLL duty with
 * module LoanTypeForm and a group coded CLERK that holds that duty. The tests then check that
 * persisting a user-group row gives the user the group's duties, that login needs the exact
 * password and fills the user's duties, groups and modules, that saving images replaces only one
 * bean's images, and that a payroll entry copies the employee's fields. The database is shared by
 * all tests, so each test creates its own user.
 */
package util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import bean.AclDuty;
import bean.AclDutyModule;
import bean.AclGroup;
import bean.AclGroupDuty;
import bean.AclUser;
import bean.AclUserGroup;
import bean.Department;
import bean.Employee;
import bean.ImageTable;
import bean.Payroll;

import component.MainApplication;

import constants.Constants;
import constants.UserInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class DataLayerTest {

    /**
     * Kept static so that userInGroup can link each new user to the group persisted in setUp.
     */
    private static AclGroup clerks;

    @BeforeClass
    public static void setUp() {
        // The database name differs from the UI test's, so the two test classes keep separate
        // rows.
        System.setProperty("db.url", "jdbc:h2:mem:data;DB_CLOSE_DELAY=-1");
        Constants.PERSISTENCE_UNIT = "setupPU";
        MainApplication.install();
        AclDuty payroll = new AclDuty("PAYROLL");
        DBClient.persistBean(payroll);
        AclDutyModule module = new AclDutyModule();
        module.setDutyCode("PAYROLL");
        module.setModuleName("LoanTypeForm");
        DBClient.persistBean(module);
        // The code CLERK differs from the name CLERKS; the login test expects the code in
        // getGroups.
        clerks = new AclGroup("CLERK");
        clerks.setGroupName("CLERKS");
        DBClient.persistBean(clerks);
        AclGroupDuty groupDuty = new AclGroupDuty();
        groupDuty.setGroupCode(clerks);
        groupDuty.setDutyCode(payroll);
        DBClient.persistBean(groupDuty);
    }

    /**
     * Persists the user and then a user-group row linking it to the seeded group; each test passes
     * a distinct id because rows persist across tests.
     */
    private static AclUser userInGroup(String userid) {
        AclUser user = new AclUser(userid, "SECRET", "ANNA", "CRUZ", 'Y');
        DBClient.persistBean(user);
        AclUserGroup userGroup = new AclUserGroup();
        userGroup.setUserid(user);
        userGroup.setGroupCode(clerks);
        DBClient.persistBean(userGroup);
        return user;
    }

    @Test
    public void savingAUserGroupGivesTheUserTheGroupDuties() {
        userInGroup("CLERK1");
        // The test persists no user-duty row, so the single PAYROLL result must come from the
        // group's one duty when the user-group row is saved.
        List duties = DBUtil.getInstance().selectBean("SELECT a.dutyCode.code FROM AclUserDuty a WHERE a.userid.userid = ?1", new Object[] {"CLERK1"});
        assertEquals(Arrays.asList("PAYROLL"), duties);
    }

    @Test
    public void loginAcceptsOnlyTheRightPasswordAndFillsTheUser() {
        userInGroup("CLERK2");
        UserInfo info = UserInfo.login("CLERK2", "SECRET");
        assertEquals("CLERK2", info.getUser().getUserid());
        assertEquals(Arrays.asList("PAYROLL"), info.getDuties());
        assertEquals(Arrays.asList("CLERK"), info.getGroups());
        assertEquals("LoanTypeForm", ((AclDutyModule) info.getModules().get(0)).getModuleName());
        // A password differing only in case is refused.
        assertNull(UserInfo.login("CLERK2", "secret"));
        // Ids and passwords that carry quotes and an always-true condition must still find no
        // user.
        assertNull(UserInfo.login("CLERK2' OR 'A'='A", "SECRET' OR 'A'='A"));
        assertEquals(9 + 8, UserInfo.login("ADMIN", "ADMIN").getModules().size());
    }

    @Test
    public void saveImagesReplacesTheImagesOfThatBeanAlone() {
        Department accounting = new Department("ACCOUNTING DEPARTMENT", null);
        Department registrar = new Department("REGISTRAR DEPARTMENT", null);
        ImageTable.saveImages(accounting, Arrays.asList(new byte[] {1}, new byte[] {2}));
        ImageTable.saveImages(registrar, Arrays.asList(new byte[] {3}));
        // The second save for accounting, with one image, replaces both of its earlier images,
        // while registrar keeps its own single image.
        ImageTable.saveImages(accounting, Arrays.asList(new byte[] {4}));
        List<byte[]> images = ImageTable.getImageList(accounting);
        assertEquals(1, images.size());
        assertArrayEquals(new byte[] {4}, images.get(0));
        assertArrayEquals(new byte[] {3}, ImageTable.getImageList(registrar).get(0));
    }

    @Test
    public void createPayrollEntryCopiesTheEmployeeAndStoresIt() {
        // A null first argument leaves the person id unset, so persistBean assigns one.
        Employee employee = new Employee(null, "KELVIN", "MADRIGAL", "NURSE");
        employee.setDepartment("ACCOUNTING DEPARTMENT");
        employee.setStatus("REGULAR");
        employee.setGrossPay(25000d);
        DBClient.persistBean(employee);
        // keyless beans get the next key, counted over every row of the person table
        assertTrue(employee.getPersonId() > 6);
        Payroll payroll = new Payroll();
        payroll.setJobType("NURSE");
        // The 3 becomes the payroll period id; the entry is then read back by the payroll id the
        // call assigned, so the call must have stored it.
        payroll.createPayrollEntry(employee, 3);
        Payroll stored = (Payroll) DBUtil.getInstance().getSingleBean("SELECT a FROM Payroll a WHERE a.payrollId = ?1", new Object[] {payroll.getPayrollId()});
        assertEquals("ACCOUNTING DEPARTMENT", stored.getDepartment());
        assertEquals("REGULAR", stored.getEmployeeStatus());
        assertEquals(25000d, stored.getGrossPay(), 0);
        assertEquals(employee.getPersonId().intValue(), stored.getEmployeeId());
        assertEquals(3, stored.getPayrollPeriodId().intValue());
        // The employee text is built as last name, comma, space, first name.
        assertEquals("MADRIGAL, KELVIN", stored.getEmployee());
    }
}
