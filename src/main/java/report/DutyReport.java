/*
 * Reports the AclDuty records, each row giving its code and description through getFieldValue,
 * with the row list loaded by a JPQL query that fetches every record.
 */
package report;

import bean.AclDuty;

import component.AbstractReport;

import constants.Constants;

import java.util.List;

import util.DBClient;

public class DutyReport extends AbstractReport{

    public static void main(String[] args) {
        Constants.IS_LOCAL=true;
        Constants.host="server";
        Constants.port="8080";
        Constants.serviceName="schoolService";
        Constants.PERSISTENCE_UNIT="schoolPU";

        DutyReport report=new DutyReport();
        report.showReport();
    }

    @Override
    public List getDataCollection() {
        return DBClient.getList("SELECT a FROM AclDuty a");
    }

    @Override
    public Object getFieldValue(String field, Object obj) {
        AclDuty duty=(AclDuty)obj;
        // Field names are compared exactly; an unmatched name returns an empty string rather than
        // null, and a null name throws NullPointerException.
        if(field.equals("acl_duty_code"))
            return duty.getCode();
        else
        if(field.equals("acl_duty_description"))
            return duty.getDescription();
        else
            return "";
    }

    @Override
    public String getJRXML() {
        return "report/xml/Duty.jrxml";
    }

}
