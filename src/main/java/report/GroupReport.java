/*
 * Builds a report of all AclGroup records, passing AbstractReport the template path, the rows from
 * a JPQL query through DBClient, and the value of each named field. main sets the static Constants
 * connection settings before showing the report.
 */
package report;

import bean.AclGroup;

import component.AbstractReport;

import constants.Constants;

import java.util.List;

import util.DBClient;

public class GroupReport extends AbstractReport{

    public static void main(String[] args) {
        Constants.IS_LOCAL=true;
        Constants.host="server";
        Constants.port="8080";
        Constants.serviceName="schoolService";
        Constants.PERSISTENCE_UNIT="schoolPU";

        GroupReport report=new GroupReport();
        report.showReport();
    }

    @Override
    public List getDataCollection() {
        return DBClient.getList("SELECT a FROM AclGroup a");
    }

    @Override
    public Object getFieldValue(String field, Object obj) {
        AclGroup group=(AclGroup)obj;
        // Four field names map to getters, including the active flag returned as stored; other
        // names give an empty string.
        if(field.equals("acl_group_code"))
            return group.getCode();
        else
        if(field.equals("acl_group_group_name"))
            return group.getGroupName();
        else
        if(field.equals("acl_group_active"))
            return group.getActive();
        else
        if(field.equals("acl_group_description"))
            return group.getDescription();
        else
            return "";
    }

    @Override
    public String getJRXML() {
        return "report/xml/Group.jrxml";
    }

}
