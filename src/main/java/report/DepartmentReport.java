/*
 * Lists every Department record in a report, giving AbstractReport the template path, the rows
 * from a JPQL query run through DBClient, and each row's value per field name.
 */
package report;

import bean.Department;

import component.AbstractReport;

import constants.Constants;

import java.util.List;

import util.DBClient;

public class DepartmentReport extends AbstractReport{

    public static void main(String[] args) {
        Constants.IS_LOCAL=true;
        Constants.host="server";
        Constants.port="8080";
        Constants.serviceName="schoolService";
        Constants.PERSISTENCE_UNIT="schoolPU";

        DepartmentReport report=new DepartmentReport();
        report.showReport();
    }

    @Override
    public List getDataCollection() {
        return DBClient.getList("SELECT d FROM Department d");
    }

    @Override
    public Object getFieldValue(String field, Object obj) {
        // Only two field names are answered; any other yields an empty string, while a row that is
        // not a Department fails the cast.
        Department department=(Department)obj;
        if(field.equals("department_department"))
            return department.getDepartment();
        else
        if(field.equals("department_head"))
            return department.getHead();
        else
            return "";
    }

    @Override
    public String getJRXML() {
        return "report/xml/Department.jrxml";
    }

}
