/*
 * Seeds sample rows into the database by passing new entity objects to DBClient.persistBean. Each
 * put method writes one entity type, and putData runs most of them in a fixed order, ending with
 * the loans. putDivision and putDepartment are not part of putData and must be called on their
 * own. The year helper turns a year number into a Date for the entities that take dates, while the
 * loans take their dates as plain strings.
 */
package test;

import bean.Deduction;
import bean.Department;
import bean.Division;
import bean.Loan;
import bean.LoanTransaction;
import bean.Payroll;
import bean.Person;
import bean.PersonAddress;
import bean.PersonAttendance;
import bean.PersonEducation;
import bean.PersonExperience;
import bean.PersonNotes;
import bean.PersonPositionHistory;
import bean.Report;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import util.DBClient;

public class CommonDataMigration {

    public CommonDataMigration() {
    }

    /**
     * Writes three Division rows; putData does not call this.
     */
    public static void putDivision() {
        DBClient.persistBean(new Division("ENGINEERING FACULTY"));
        DBClient.persistBean(new Division("NURSING FACULTY"));
        DBClient.persistBean(new Division("FINE ARTS FACULTY"));
    }

    /**
     * Writes four Department rows, each built from two strings. putData does not call this either.
     */
    public static void putDepartment() {
        DBClient.persistBean(new Department("ACCOUNTING DEPARTMENT", "ADAM DOE"));
        DBClient.persistBean(new Department("REGISTRAR DEPARTMENT", "MARY DOE"));
        DBClient.persistBean(new Department("ADMINISTRATION DEPARTMENT", "BEN ROE"));
        DBClient.persistBean(new Department("FACULTY DEPARTMENT", "EDDIE POE"));
    }

    public static void putDeduction() {
        DBClient.persistBean(new Deduction(1, 150, 200, 200, 200, 300, 1050.00));
        DBClient.persistBean(new Deduction(2, 200, 100, 100, 100, 200, 700.00));
    }

    public static void putLoan() {
        // Loan dates are passed as month-day-year strings such as "11-27-2007", not as Date
        // objects.
        DBClient.persistBean(new Loan(1, "CASH LOAN", 2000.00, "032154", 200.00,
                "11-27-2007", 200));
        DBClient.persistBean(new Loan(2, "CASH LOAN", 5000.00, "021254",
                200.00, "11-23-2007", 300));
    }

    public static void putLoanTransaction() {
        DBClient.persistBean(new LoanTransaction(1, 15166, 4));
    }

    /**
     * Empty, so putData's call to it adds no rows.
     */
    public static void putPaymentBudgeting() {
    }

    public static void putPayroll() {
        DBClient.persistBean(new Payroll(1, 2, "INSTRUCTOR"));
        DBClient.persistBean(new Payroll(2, 5, "INSTRUCTOR"));
    }

    /**
     * Writes six Person rows with ids 1 to 6. Ids 2 and 3 carry the same names and differ only in
     * id.
     */
    public static void putPerson() {
        DBClient.persistBean(new Person(1, "SMITH", "JOHN", "STUDENT"));
        DBClient.persistBean(new Person(2, "JONES", "ANNA", "STUDENT"));
        DBClient.persistBean(new Person(3, "JONES", "ANNA", "STUDENT"));
        DBClient.persistBean(new Person(4, "BROWN", "LISA", "EMPLOYEE"));
        DBClient.persistBean(new Person(5, "GREEN", "CLARA", "EMPLOYEE"));
        DBClient.persistBean(new Person(6, "WHITE", "PETER", "EMPLOYEE"));
    }

    public static void putPersonAddress() {
        DBClient.persistBean(new PersonAddress(1, 1));
        DBClient.persistBean(new PersonAddress(2, 2));
        DBClient.persistBean(new PersonAddress(3, 3));
    }

    public static void putPersonAttendance() {
        // The dates come from year(), so year(2011) gives midnight on January 1, 2011 in the
        // default time zone.
        DBClient.persistBean(new PersonAttendance(1, 4, year(2011),
                "30"));
        DBClient.persistBean(new PersonAttendance(2, 5, year(2017),
                "29"));
    }

    public static void putPersonEducation() {
        DBClient.persistBean(new PersonEducation(1, 1));
        DBClient.persistBean(new PersonEducation(2, 2));
        DBClient.persistBean(new PersonEducation(3, 3));
    }

    public static void putPersonExperience() {
        DBClient.persistBean(new PersonExperience(1, 4, year(2022),
                year(2030), "FAR EASTERN UNIVERSITY", "INSTRUCTOR",
                "INSTRUCTOR"));
        DBClient.persistBean(new PersonExperience(2, 4, year(2013),
                year(2012), "UNIVERSITY OF THE EAST", "INSTRUCTOR",
                "INSTRUCTOR"));
    }

    public static void putPersonNotes() {
        DBClient.persistBean(new PersonNotes(1, 4, "SAMPLE"));
        DBClient.persistBean(new PersonNotes(2, 5, "SAMPLE1"));
        DBClient.persistBean(new PersonNotes(3, 6, "SAMPLE2"));
    }

    public static void putPersonPositionHistory() {
        DBClient.persistBean(new PersonPositionHistory(1, 4,
                "NURSING DEPARTMENT", "HEAD INSTRUCTOR", year(2025),
                "HARD WORKING"));
        DBClient.persistBean(new PersonPositionHistory(2, 5,
                "ACCOUNTING DEPARTMENT", "HEAD ACCOUNTANT", year(2022),
                "HARD WORKING"));
    }

    /**
     * Nine Report rows with ids 1 to 9, each holding a class name under the report package, a
     * display title and two boolean flags.
     */
    public static void putReport() {
        DBClient.persistBean(new Report(1, "report.EmployeeStatusReport",
                "Employee Status", true, false));
        DBClient.persistBean(new Report(2, "report.DepartmentReport",
                "Department", true, false));
        DBClient.persistBean(new Report(3, "report.DivisionReport", "Division",
                true, false));
        DBClient.persistBean(new Report(4, "report.BusinessRuleReport",
                "Business Rules", true, false));
        DBClient.persistBean(new Report(5, "report.DutyReport", "Duty Codes",
                true, false));
        DBClient.persistBean(new Report(6, "report.GroupDutyReport",
                "Group Duty", true, false));
        DBClient.persistBean(new Report(7, "report.GroupReport", "Groups List",
                true, false));
        DBClient.persistBean(new Report(8, "report.UserReport", "Users List",
                true, false));
        DBClient.persistBean(new Report(9, "report.ReportAccessListReport",
                "Report Access List", true, false));
    }

    /** The first day of the year. */
    private static Date year(int year) {
        // Calendar months count from zero, which is why the JANUARY constant is passed instead of
        // 1. The calendar uses the default time zone and locale.
        return new GregorianCalendar(year, Calendar.JANUARY, 1).getTime();
    }

    /**
     * Empty, so running the class writes nothing; putData has to be called from elsewhere.
     */
    public static void main(String[] args) {

    }

    /**
     * Runs the seeders in a fixed order, with loan transactions before persons and loans last.
     */
    public static void putData() {
        putDeduction();
        putLoanTransaction();
        putPaymentBudgeting();
        putPayroll();
        putPerson();
        putPersonAddress();
        putPersonAttendance();
        putPersonEducation();
        putPersonExperience();
        putPersonNotes();
        putPersonPositionHistory();
        putReport();
        putLoan();
    }
}
