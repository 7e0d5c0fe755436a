/*
 * Lists every Report record with its label, name, active flag, allowed duties and description,
 * fetched through DBClient by a JPQL query and handed to AbstractReport one field at a time. main
 * sets the static Constants connection settings before the report is created and shown.
 */
package report;

import bean.Report;

import component.AbstractReport;

import constants.Constants;

import java.util.List;

import util.DBClient;

public class ReportAccessListReport extends AbstractReport{

    public static void main(String[] args) {
        Constants.IS_LOCAL=true;
        Constants.host="server";
        Constants.port="8080";
        Constants.serviceName="schoolService";
        Constants.PERSISTENCE_UNIT="schoolPU";

        ReportAccessListReport report=new ReportAccessListReport();
        report.showReport();
    }

    @Override
    public List getDataCollection() {
        return DBClient.getList("SELECT a FROM Report a");
    }

    @Override
    public Object getFieldValue(String field, Object obj) {
        // Each row must be a Report entity or the cast fails; allowed duties are returned as
        // stored, and unknown field names give an empty string.
        Report report=(Report)obj;
        if(field.equals("report_report_label"))
            return report.getReportLabel();
        else
        if(field.equals("report_report_name"))
            return report.getReportName();
        else
        if(field.equals("report_active"))
            return report.getActive();
        else
        if(field.equals("report_allowed_duties"))
            return report.getAllowedDuties();
        else
        if(field.equals("report_description"))
            return report.getDescription();
        else
            return "";
    }

    @Override
    public String getJRXML() {
        return "report/xml/ReportAccess.jrxml";
    }

}
