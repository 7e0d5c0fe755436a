/*
 * Fills each report headlessly from an in-memory H2 database seeded by CommonDataMigration plus a
 * few hand-built rows, and checks the printed text elements against the field count of the
 * report's JRXML template. seed sets headless mode, the URL and the persistence unit before
 * anything is stored. check loads the template named by getJRXML from the class path to count its
 * fields, fills the report, collects the full text of every JRPrintText on all pages, and checks
 * the total and one expected data value. The second test only checks that getFieldValue gives an
 * empty string for an unknown field on an empty bean.
 */
package report;

import bean.AclDuty;
import bean.AclGroup;
import bean.AclGroupDuty;
import bean.AclUser;
import bean.BusinessRule;
import bean.ComboTypes;
import bean.Department;
import bean.Division;
import bean.Employee;
import bean.Report;

import component.AbstractReport;

import constants.Constants;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import test.CommonDataMigration;

import util.DBClient;

/**
 * Fills every report's template from a small in-memory database, without showing it.
 */
public class ReportsTest {

    @BeforeClass
    public static void seed() {
        // Set before any AWT class loads, so filling never tries to open a display.
        System.setProperty("java.awt.headless", "true");
        System.setProperty("db.url", "jdbc:h2:mem:reports;DB_CLOSE_DELAY=-1");
        Constants.PERSISTENCE_UNIT = "setupPU";
        CommonDataMigration.putData();
        CommonDataMigration.putDivision();
        CommonDataMigration.putDepartment();

        AclDuty admin = new AclDuty("ADMIN");
        admin.setDescription("Administrator");
        AclDuty clerk = new AclDuty("CLERK");
        clerk.setDescription("Clerk");
        AclGroup staff = new AclGroup("STAFF");
        staff.setGroupName("Office Staff");
        staff.setActive('Y');
        // Ties group STAFF to duty CLERK, giving GroupDutyReport its one row.
        AclGroupDuty groupDuty = new AclGroupDuty(1);
        groupDuty.setGroupCode(staff);
        groupDuty.setDutyCode(clerk);
        BusinessRule rule = new BusinessRule(1);
        rule.setFormName("EmployeeForm");
        rule.setEventName("beforeSave");
        rule.setRule("return true;".getBytes());
        rule.setDateUpdated(new Date());
        ComboTypes male = new ComboTypes(1);
        male.setCode("M");
        male.setName("MALE");
        male.setTypes("GENDER");
        ComboTypes female = new ComboTypes(2);
        female.setCode("F");
        female.setName("FEMALE");
        female.setTypes("GENDER");
        Employee employee = new Employee(100, "JUAN", "CRUZ", "EMPLOYEE");
        employee.setStatus("REGULAR");
        employee.setEmployeeNumber("E-100");
        DBClient.persistBean(admin);
        DBClient.persistBean(clerk);
        DBClient.persistBean(staff);
        DBClient.persistBean(groupDuty);
        // The password "secret" is later checked not to appear anywhere in the user report.
        DBClient.persistBean(new AclUser("jdoe", "secret", "JOHN", "DOE", 'Y'));
        DBClient.persistBean(rule);
        DBClient.persistBean(male);
        DBClient.persistBean(female);
        DBClient.persistBean(employee);
    }

    @Test
    public void everyReportFillsOneRowPerBean() throws Exception {
        check(new BusinessRuleReport(), 1, "return true;");
        check(new ComboTypesReport(), 2, "FEMALE");
        // The expected row counts and values come from the migration data and the rows persisted
        // in seed.
        check(new DepartmentReport(), 4, "ADAM DOE");
        check(new DivisionReport(), 3, "NURSING FACULTY");
        check(new DutyReport(), 2, "Administrator");
        check(new EmployeeStatusReport(), 1, "REGULAR");
        check(new GroupDutyReport(), 1, "CLERK");
        check(new GroupReport(), 1, "Y");
        check(new ReportAccessListReport(), 9, "report.DutyReport");
        List<String> users = check(new UserReport(), 1, "DOE");
        // Upper-cased first, so the password in any letter case fails the check.
        assertFalse("the user report prints no password " + users, users.toString().toUpperCase().contains("SECRET"));
    }

    @Test
    public void unknownFieldPrintsEmpty() {
        Object[][] reports = {
            {new BusinessRuleReport(), new BusinessRule()}, {new ComboTypesReport(), new ComboTypes()},
            {new DepartmentReport(), new Department()}, {new DivisionReport(), new Division()},
            {new DutyReport(), new AclDuty()}, {new EmployeeStatusReport(), new Employee()},
            {new GroupDutyReport(), new AclGroupDuty()}, {new GroupReport(), new AclGroup()},
            {new ReportAccessListReport(), new Report()}, {new UserReport(), new AclUser()}};
        for (Object[] r : reports) {
            // The report's class name is the failure message, naming which report did not return
            // an empty string.
            assertEquals(r[0].getClass().getSimpleName(), "", ((AbstractReport) r[0]).getFieldValue("no_such_field", r[1]));
        }
    }

    /** One title, one head a field, then one text a field for each of the rows. */
    private static List<String> check(AbstractReport report, int rows, String value) throws Exception {
        String name = report.getClass().getSimpleName();
        // The number of fields declared in the template, which sets how many headers and cells
        // each row prints.
        int fields = JRXmlLoader.load(ReportsTest.class.getClassLoader().getResourceAsStream(report.getJRXML())).getFields().length;
        List<String> texts = new ArrayList<String>();
        JasperPrint print = report.fillReport();
        for (JRPrintPage page : print.getPages()) {
            for (JRPrintElement element : page.getElements()) {
                if (element instanceof JRPrintText) {
                    texts.add(((JRPrintText) element).getFullText());
                }
            }
        }
        // rows is checked against the bean collection as well as against the printed elements.
        assertEquals(name, rows, report.getDataCollection().size());
        // For 3 fields and 2 rows this expects 1 + 3 + 2 * 3 = 10 texts.
        assertEquals(name + " " + texts, 1 + fields + rows * fields, texts.size());
        // Searched only after the title and headers, so the value must come from a data cell.
        assertTrue(name + " " + texts, texts.subList(1 + fields, texts.size()).contains(value));
        return texts;
    }
}
