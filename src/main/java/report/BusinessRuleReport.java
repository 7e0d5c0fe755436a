/*
 * Builds a report of every BusinessRule record by overriding three AbstractReport hooks: the
 * template path, the rows fetched through DBClient with a JPQL query, and a per-field lookup on
 * each row. main fills the static Constants connection settings before the report is created and
 * shown.
 */
package report;

import bean.BusinessRule;

import component.AbstractReport;

import constants.Constants;

import java.util.List;

import util.DBClient;

public class BusinessRuleReport extends AbstractReport{

    public static void main(String[] args) {
        Constants.IS_LOCAL=true;
        Constants.host="server";
        Constants.port="8080";
        Constants.serviceName="schoolService";
        Constants.PERSISTENCE_UNIT="schoolPU";

        BusinessRuleReport report=new BusinessRuleReport();
        report.showReport();
    }

    @Override
    public List getDataCollection() {
        return DBClient.getList("SELECT a FROM BusinessRule a");
    }

    @Override
    public Object getFieldValue(String field, Object obj) {
        // The cast throws ClassCastException if a row is not a BusinessRule; names match exactly
        // and case-sensitively, and a stored rule of null prints as an empty string.
        BusinessRule rule=(BusinessRule)obj;
        if(field.equals("business_rule_formName"))
            return rule.getFormName();
        else
        if(field.equals("business_rule_eventName"))
            return rule.getEventName();
        else
        if(field.equals("business_rule_rule"))
            return (rule.getRule()!=null)?new String(rule.getRule()):"";
        else
        if(field.equals("business_rule_updatedBy"))
            return rule.getUpdatedBy();
        else
        if(field.equals("business_rule_dateUpdated"))
            return rule.getDateUpdated();
        else
            return "";
    }

    @Override
    public String getJRXML() {
        return "report/xml/BusinessRule.jrxml";
    }

}
