/*
 * Maps business_rule rows, each tying a form name and an event name to a rule body kept as a large
 * binary object, plus who last changed it and when. The Integer key has no generation strategy, so
 * the caller supplies it. Equality and hashing use only businessRuleId, so two rows for the same
 * form and event with different ids stay distinct.
 */
package bean;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import service.util.AbstractIBean;

@Entity
@Table(name = "business_rule")
public class BusinessRule extends AbstractIBean implements Serializable {
    @Id
    @Column(name = "businessRuleId", nullable = false)
    private Integer businessRuleId;
    @Column(name = "formName")
    private String formName;
    @Column(name = "eventName")
    private String eventName;
    /**
     * Stored as a large object; the getter and setter hand over the array reference itself, so
     * changing that array afterwards changes this entity's value.
     */
    @Lob
    @Column(name = "rule")
    private byte[] rule;
    /**
     * Nothing in this class fills updatedBy or dateUpdated, so whoever saves a rule has to set
     * both.
     */
    @Column(name = "updatedBy")
    private String updatedBy;
    /**
     * TIMESTAMP keeps the time of day as well as the date, unlike the DATE column in
     * LoanTransaction.
     */
    @Column(name = "dateUpdated")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dateUpdated;

    public BusinessRule() {
    }

    public BusinessRule(Integer businessRuleId) {
        this.businessRuleId = businessRuleId;
    }

    public Integer getBusinessRuleId() {
        return businessRuleId;
    }

    public void setBusinessRuleId(Integer businessRuleId) {
        this.businessRuleId = businessRuleId;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public byte[] getRule() {
        return rule;
    }

    public void setRule(byte[] rule) {
        this.rule = rule;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    /**
     * Returns the same mutable Date object, so calling setTime on it alters this entity.
     */
    public Date getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(Date dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (businessRuleId != null ? businessRuleId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof BusinessRule)) {
            return false;
        }
        BusinessRule other = (BusinessRule) object;
        if ((this.businessRuleId != other.businessRuleId && (this.businessRuleId == null || !this.businessRuleId.equals(other.businessRuleId)))) {
            return false;
        }
        return true;
    }

    /**
     * Shows only the key, for example "bean.BusinessRule[businessRuleId=3]".
     */
    @Override
    public String toString() {
        return "bean.BusinessRule[businessRuleId=" + businessRuleId + "]";
    }

    /**
     * Must match the field name businessRuleId.
     */
    @Override
    public String _Key() {
        return "businessRuleId";
    }
}
