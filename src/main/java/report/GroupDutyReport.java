/*
 * Reports every AclGroupDuty record, each row carrying a group code and a duty code that are
 * exposed to the report by field name.
 */
package report;

import bean.AclGroupDuty;

import component.AbstractReport;

import constants.Constants;

import java.util.List;

import util.DBClient;

public class GroupDutyReport extends AbstractReport{

    /**
     * Sets the shared static Constants fields before creating the report.
     */
    public static void main(String[] args) {
        Constants.IS_LOCAL=true;
        Constants.host="server";
        Constants.port="8080";
        Constants.serviceName="schoolService";
        Constants.PERSISTENCE_UNIT="schoolPU";

        GroupDutyReport report=new GroupDutyReport();
        report.showReport();
    }

    @Override
    public List getDataCollection() {
        return DBClient.getList("SELECT a FROM AclGroupDuty a");
    }

    @Override
    public Object getFieldValue(String field, Object obj) {
        // Names other than the two codes return an empty string; a row of another type fails the
        // cast with ClassCastException.
        AclGroupDuty groupDuty=(AclGroupDuty)obj;
        if(field.equals("acl_group_duty_group_code"))
            return groupDuty.getGroupCode();
        else
        if(field.equals("acl_group_duty_duty_code"))
            return groupDuty.getDutyCode();
        else
            return "";
    }

    @Override
    public String getJRXML() {
        return "report/xml/GroupDuty.jrxml";
    }

}
