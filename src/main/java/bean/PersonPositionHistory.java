/*
 * Maps one row of person_position_history, holding a department, a position, a date and a reason
 * for a person, linked by personId. Records compare, hash and print by personPositionHistoryId
 * only, and _Key names that same property.
 */
package bean;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import service.util.AbstractIBean;

@Entity
@Table(name = "person_position_history")
public class PersonPositionHistory extends AbstractIBean implements Serializable {
    /**
     * The key has no generation annotation, so it needs a value before persist.
     */
    @Id
    @Column(name = "personPositionHistoryId", nullable = false)
    private Integer personPositionHistoryId;
    @Column(name = "personId", nullable = false)
    private int personId;
    @Column(name = "department")
    private String department;
    @Column(name = "position")
    private String position;
    /**
     * Stored as a date only, so the time part of the Date is not kept in the column.
     */
    @Column(name = "positionDate")
    @Temporal(TemporalType.DATE)
    private Date positionDate;
    @Column(name = "reason")
    private String reason;

    public PersonPositionHistory() {
    }

    public PersonPositionHistory(Integer personPositionHistoryId) {
        this.personPositionHistoryId = personPositionHistoryId;
    }

    /**
     * The argument order is department, position, positionDate, reason. Nothing checks the
     * Strings, so swapping department and position still compiles and stores them swapped.
     */
    public PersonPositionHistory(Integer personPositionHistoryId, int personId, String department, String position, Date positionDate, String reason) {
        this.personPositionHistoryId = personPositionHistoryId;
        this.personId = personId;
        this.department = department;
        this.position = position;
        this.positionDate = positionDate;
        this.reason = reason;
    }

    public Integer getPersonPositionHistoryId() {
        return personPositionHistoryId;
    }

    public void setPersonPositionHistoryId(Integer personPositionHistoryId) {
        this.personPositionHistoryId = personPositionHistoryId;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Returns the field's own Date, so a caller that changes it changes this record.
     */
    public Date getPositionDate() {
        return positionDate;
    }

    public void setPositionDate(Date positionDate) {
        this.positionDate = positionDate;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null key adds 0, and key 8 gives hash 8, which keeps the hash consistent with equals
        // on the key.
        hash += (personPositionHistoryId != null ? personPositionHistoryId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PersonPositionHistory)) {
            return false;
        }
        PersonPositionHistory other = (PersonPositionHistory) object;
        // Two null keys pass as equal. One null key against a set one fails, whichever side the
        // null is on.
        if ((this.personPositionHistoryId != other.personPositionHistoryId && (this.personPositionHistoryId == null || !this.personPositionHistoryId.equals(other.personPositionHistoryId)))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "bean.PersonPositionHistory[personPositionHistoryId=" + personPositionHistoryId + "]";
    }

    @Override
    public String _Key() {
        // Returns the name of the key property, spelled exactly as the field is.
        return "personPositionHistoryId";
    }
}
