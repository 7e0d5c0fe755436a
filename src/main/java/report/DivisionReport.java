/*
 * Reports all Division records: the query returns every row with no filter or ordering, and
 * getFieldValue maps two field names onto each row's division and description.
 */
package report;

import bean.Division;

import component.AbstractReport;

import constants.Constants;

import java.util.List;

import util.DBClient;

public class DivisionReport extends AbstractReport{

    /**
     * Assigns the static Constants connection settings first, so they are in place before the
     * report is constructed and shown.
     */
    public static void main(String[] args) {
        Constants.IS_LOCAL=true;
        Constants.host="server";
        Constants.port="8080";
        Constants.serviceName="schoolService";
        Constants.PERSISTENCE_UNIT="schoolPU";

        DivisionReport report=new DivisionReport();
        report.showReport();
    }

    @Override
    public List getDataCollection() {
        return DBClient.getList("SELECT d FROM Division d");
    }

    @Override
    public Object getFieldValue(String field, Object obj) {
        Division division=(Division)obj;
        if(field.equals("division_division"))
            return division.getDivision();
        else
        if(field.equals("division_description"))
            return division.getDescription();
        else
            return "";
    }

    @Override
    public String getJRXML() {
        return "report/xml/Division.jrxml";
    }

}
