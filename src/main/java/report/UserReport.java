/*
 * Reports all AclUser records through AbstractReport, supplying the template path, the rows from a
 * JPQL query via DBClient, and per-field values for each user. main sets the static Constants
 * connection settings before the report is built and shown.
 */
package report;

import bean.AclUser;

import component.AbstractReport;

import constants.Constants;

import java.util.List;

import util.DBClient;

public class UserReport extends AbstractReport{

    public static void main(String[] args) {
        Constants.IS_LOCAL=true;
        Constants.host="server";
        Constants.port="8080";
        Constants.serviceName="schoolService";
        Constants.PERSISTENCE_UNIT="schoolPU";

        UserReport report=new UserReport();
        report.showReport();
    }

    @Override
    public List getDataCollection() {
        // Every user row is loaded, active or not, since the query has no filter.
        return DBClient.getList("SELECT a FROM AclUser a");
    }

    @Override
    public Object getFieldValue(String field, Object obj) {
        // A row of any other type fails this cast with ClassCastException.
        AclUser user=(AclUser)obj;
        // The password field prints a mask, never the stored password. Unknown field names yield
        // an empty string.
        if(field.equals("acl_user_lastname"))
            return user.getLastname();
        else
        if(field.equals("acl_user_firstname"))
            return user.getFirstname();
        else
        if(field.equals("acl_user_active"))
            return user.getActive();
        else
        if(field.equals("acl_user_password"))
            return "********";
        else
            return "";
    }

    @Override
    public String getJRXML() {
        return "report/xml/User.jrxml";
    }

}
