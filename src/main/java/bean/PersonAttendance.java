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

/**
 * This is the person_attendance bean class
 * 
 */
@Entity
@Table(name = "person_attendance")
public class PersonAttendance extends AbstractIBean implements Serializable {
    /**
     * The id is a boxed Integer and stays null until assigned. equals and hashCode depend only on
     * this field.
     */
    @Id
    @Column(name = "personAttendanceId", nullable = false)
    private Integer personAttendanceId;
    /**
     * The person is held as a plain int id with no mapped relation, so it defaults to 0 when never
     * set.
     */
    @Column(name = "personId", nullable = false)
    private int personId;
    /**
     * attendanceDate is stored as a date only, so any time of day is not kept.
     */
    @Column(name = "attendanceDate")
    @Temporal(TemporalType.DATE)
    private Date attendanceDate;
    /**
     * The present value is stored as a string, and its column is declared not null, so it must be
     * set before persisting.
     */
    @Column(name = "present", nullable = false)
    private String present;

    /**
     * Creates a new instance of PersonAttendance
     */
    public PersonAttendance() {
    }

    /**
     * Creates a new instance of PersonAttendance with the specified values.
     *
     * @param personAttendanceId the personAttendanceId of the PersonAttendance
     */
    public PersonAttendance(Integer personAttendanceId) {
        this.personAttendanceId = personAttendanceId;
    }

    /**
     * Creates a new instance of PersonAttendance with the specified values.
     *
     * @param personAttendanceId the personAttendanceId of the PersonAttendance
     * @param personId the personId of the PersonAttendance
     * @param attendanceDate the attendanceDate of the PersonAttendance
     * @param present the present of the PersonAttendance
     */
    public PersonAttendance(Integer personAttendanceId, int personId, Date attendanceDate, String present) {
        this.personAttendanceId = personAttendanceId;
        this.personId = personId;
        this.attendanceDate = attendanceDate;
        this.present = present;
    }

    /**
     * Gets the personAttendanceId of this PersonAttendance.
     *
     * @return the personAttendanceId
     */
    public Integer getPersonAttendanceId() {
        return this.personAttendanceId;
    }

    /**
     * Sets the personAttendanceId of this PersonAttendance to the specified value.
     *
     * @param personAttendanceId the new personAttendanceId
     */
    public void setPersonAttendanceId(Integer personAttendanceId) {
        this.personAttendanceId = personAttendanceId;
    }

    /**
     * Gets the personId of this PersonAttendance.
     *
     * @return the personId
     */
    public int getPersonId() {
        return this.personId;
    }

    /**
     * Sets the personId of this PersonAttendance to the specified value.
     *
     * @param personId the new personId
     */
    public void setPersonId(int personId) {
        this.personId = personId;
    }

    /**
     * Gets the attendanceDate of this PersonAttendance.
     *
     * @return the attendanceDate
     */
    public Date getAttendanceDate() {
        return this.attendanceDate;
    }

    /**
     * Sets the attendanceDate of this PersonAttendance to the specified value.
     *
     * @param attendanceDate the new attendanceDate
     */
    public void setAttendanceDate(Date attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    /**
     * Gets the present of this PersonAttendance.
     *
     * @return the present
     */
    public String getPresent() {
        return this.present;
    }

    /**
     * Sets the present of this PersonAttendance to the specified value.
     *
     * @param present the new present
     */
    public void setPresent(String present) {
        this.present = present;
    }

    /**
     * Returns a hash code value for the object. This implementation computes a hash code value based on the id fields in this object.
     *
     * @return a hash code value for this object.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        // An unsaved record with a null id hashes to 0, and its hash changes once an id is
        // assigned. This matters if the record is held in a hash-based set before it is saved.
        hash += (this.personAttendanceId != null ? this.personAttendanceId.hashCode() : 0);
        return hash;
    }

    /**
     * Determines whether another object is equal to this PersonAttendance. The result is <code>true</code> if and only if the argument is not null and is a PersonAttendance
     * object that has the same id field values as this object.
     *
     * @param object the reference object with which to compare
     * @return <code>true</code> if this object is the same as the argument; <code>false</code> otherwise.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PersonAttendance)) {
            return false;
        }
        PersonAttendance other = (PersonAttendance) object;
        // Two records whose ids are both null compare equal, because the reference comparison
        // passes when both are null.
        if (this.personAttendanceId != other.personAttendanceId && (this.personAttendanceId == null || !this.personAttendanceId.equals(other.personAttendanceId))) {
            return false;
        }
        return true;
    }

    /**
     * Returns a string representation of the object. This implementation constructs that representation based on the id fields.
     *
     * @return a string representation of the object.
     */
    @Override
    public String toString() {
        // The text is built from the id alone, so records for different people or dates print the
        // same when their ids match.
        return "bean.PersonAttendance[personAttendanceId=" + personAttendanceId + "]";
    }

    /**
     * Returns the key property name for this bean.
     *
     * @return the key property name.
     */
    @Override
    public String _Key() {
        // This name must match the personAttendanceId field, because it is returned as the key
        // property for this bean.
        return "personAttendanceId";
    }

}
