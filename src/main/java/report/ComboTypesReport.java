/*
 * Supplies a report over all ComboTypes records: the template path, the full unfiltered query
 * result as rows, and the value for each named field of a row. main sets the static Constants
 * connection settings before the report is built and shown.
 */
package report;

import bean.ComboTypes;

import component.AbstractReport;

import constants.Constants;

import java.util.List;

import util.DBClient;

public class ComboTypesReport extends AbstractReport {

    public static void main(String[] args) {
        Constants.IS_LOCAL=true;
        Constants.host="server";
        Constants.port="8080";
        Constants.serviceName="schoolService";
        Constants.PERSISTENCE_UNIT="schoolPU";

        ComboTypesReport report=new ComboTypesReport();
        report.showReport();
    }

    @Override
    public String getJRXML() {
        return "report/xml/ComboTypes.jrxml";
    }

    @Override
    public List getDataCollection() {
        return DBClient.getList("SELECT a FROM ComboTypes a");
    }

    @Override
    public Object getFieldValue(String field, Object obj) {
        // Each known field name returns one property as stored, with no null check, so a missing
        // value reaches the report as null; unknown names give an empty string.
        ComboTypes combo=(ComboTypes)obj;
        if(field.equals("combo_types_code"))
            return combo.getCode();
        else
            if(field.equals("combo_types_name"))
                return combo.getName();
            else
                if(field.equals("combo_types_types"))
                    return combo.getTypes();
                else
                if(field.equals("combo_types_description"))
                    return combo.getDescription();
                else
                    return "";
    }

}
