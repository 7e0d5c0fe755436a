/*
 * Maps one row of the report table, whose columns use snake_case names, to a JPA entity. The flags
 * active and custom are primitives stored in not-null columns. Identity, hash and toString go by
 * reportId alone.
 */
package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import service.util.AbstractIBean;

/**
 * A report that can be run. reportName is the class name of the report (for example
 * report.DutyReport) and reportLabel the text shown for it. custom is stored but no caller reads it.
 */
@Entity
@Table(name = "report")
public class Report extends AbstractIBean implements Serializable {
    /**
     * No generator is declared, so reportId must be given before the row is stored.
     */
    @Id
    @Column(name = "report_id", nullable = false)
    private Integer reportId;
    @Column(name = "report_name")
    private String reportName;
    @Column(name = "report_label")
    private String reportLabel;
    /**
     * A primitive boolean, so a bean from the no-argument or id-only constructor is inactive until
     * this is set.
     */
    @Column(name = "active", nullable = false)
    private boolean active;
    @Column(name = "custom", nullable = false)
    private boolean custom;
    @Column(name = "allowed_duties")
    private String allowedDuties;
    @Column(name = "description")
    private String description;

    public Report() {
    }

    public Report(Integer reportId) {
        this.reportId = reportId;
    }

    /**
     * Sets every not-null column plus the name and the label; allowedDuties and description stay
     * null.
     */
    public Report(Integer reportId, String reportName, String reportLabel, boolean active, boolean custom) {
        this.reportId = reportId;
        this.reportName = reportName;
        this.reportLabel = reportLabel;
        this.active = active;
        this.custom = custom;
    }

    public Integer getReportId() {
        return reportId;
    }

    public void setReportId(Integer reportId) {
        this.reportId = reportId;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getReportLabel() {
        return reportLabel;
    }

    public void setReportLabel(String reportLabel) {
        this.reportLabel = reportLabel;
    }

    /**
     * The boolean getters use the get prefix rather than is; JavaBeans introspection accepts
     * either form for a boolean property.
     */
    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean getCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    /**
     * Kept as a single String; nothing in this class splits or checks it.
     */
    public String getAllowedDuties() {
        return allowedDuties;
    }

    public void setAllowedDuties(String allowedDuties) {
        this.allowedDuties = allowedDuties;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null key adds 0, and reportId 4 gives 4.
        hash += (reportId != null ? reportId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Report)) {
            return false;
        }
        Report other = (Report) object;
        // Two reports with null ids count as equal; otherwise the ids must be equal Integers.
        if ((this.reportId != other.reportId && (this.reportId == null || !this.reportId.equals(other.reportId)))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, for example bean.Report[reportId=4].
        return "bean.Report[reportId=" + reportId + "]";
    }

    @Override
    public String _Key() {
        // Names the key by its property spelling reportId, which differs from the column name
        // report_id.
        return "reportId";
    }
}
