/*
 * Produces an employee status report from every Employee record, with AbstractReport given the
 * template path, the unfiltered query result as rows, and a lookup from field name to property.
 * main stores the static Constants connection settings before the report is built and shown.
 */
package report;

import bean.Employee;

import component.AbstractReport;

import constants.Constants;

import java.util.List;

import util.DBClient;

public class EmployeeStatusReport extends AbstractReport{


    public static void main(String[] args) {
        Constants.IS_LOCAL=true;
        Constants.host="server";
        Constants.port="8080";
        Constants.serviceName="schoolService";
        Constants.PERSISTENCE_UNIT="schoolPU";

        EmployeeStatusReport report=new EmployeeStatusReport();
        report.showReport();
    }

    @Override
    public List getDataCollection() {
        // No WHERE clause is applied, so employees of every status and department are fetched, in
        // the order the query returns them.
        return DBClient.getList("SELECT a FROM Employee a");
    }

    @Override
    public Object getFieldValue(String field, Object obj) {
        Employee employee=(Employee)obj;
        // Seven field names are matched in turn; any other returns an empty string.
        if(field.equals("person_status"))
            return employee.getStatus();
        else
        if(field.equals("person_department"))
            return employee.getDepartment();
        else
        if(field.equals("person_employeeNumber"))
            return employee.getEmployeeNumber();
        else
        if(field.equals("person_lastName"))
            return employee.getLastName();
        else
        if(field.equals("person_firstName"))
            return employee.getFirstName();
        else
        if(field.equals("person_socialSecurityNumber"))
            return employee.getSocialSecurityNumber();
        else
        if(field.equals("person_gender"))
            return employee.getGender();
        else
            return "";
    }

    @Override
    public String getJRXML() {
        return "report/xml/EmployeeStatus.jrxml";
    }

}
