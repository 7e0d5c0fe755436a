package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import service.util.AbstractIBean;

/**
 * This is the person_flexible_field bean class
 * 
 */
@Entity
@Table(name = "person_flexible_field")
public class PersonFlexibleField extends AbstractIBean implements Serializable {
    /**
     * The id is a boxed Integer that stays null until assigned. equals and hashCode depend only on
     * this field.
     */
    @Id
    @Column(name = "personFlexibleFieldId", nullable = false)
    private Integer personFlexibleFieldId;
    /**
     * Here personId is a String, while PersonAttendance holds its personId as an int, so values
     * must be converted between the two.
     */
    @Column(name = "personId", nullable = false)
    private String personId;
    @Column(name = "field", nullable = false)
    private String field;
    /**
     * fieldRating is a primitive double, so an unset rating is stored as 0 rather than null.
     */
    @Column(name = "fieldRating", nullable = false)
    private double fieldRating;

    /**
     * Creates a new instance of PersonFlexibleField
     */
    public PersonFlexibleField() {
    }

    /**
     * Creates a new instance of PersonFlexibleField with the specified values.
     *
     * @param personFlexibleFieldId the personFlexibleFieldId of the PersonFlexibleField
     */
    public PersonFlexibleField(Integer personFlexibleFieldId) {
        this.personFlexibleFieldId = personFlexibleFieldId;
    }

    /**
     * Creates a new instance of PersonFlexibleField with the specified values.
     *
     * @param personFlexibleFieldId the personFlexibleFieldId of the PersonFlexibleField
     * @param personId the personId of the PersonFlexibleField
     * @param field the field of the PersonFlexibleField
     * @param fieldRating the fieldRating of the PersonFlexibleField
     */
    public PersonFlexibleField(Integer personFlexibleFieldId, String personId, String field, double fieldRating) {
        this.personFlexibleFieldId = personFlexibleFieldId;
        this.personId = personId;
        this.field = field;
        this.fieldRating = fieldRating;
    }

    /**
     * Gets the personFlexibleFieldId of this PersonFlexibleField.
     *
     * @return the personFlexibleFieldId
     */
    public Integer getPersonFlexibleFieldId() {
        return this.personFlexibleFieldId;
    }

    /**
     * Sets the personFlexibleFieldId of this PersonFlexibleField to the specified value.
     *
     * @param personFlexibleFieldId the new personFlexibleFieldId
     */
    public void setPersonFlexibleFieldId(Integer personFlexibleFieldId) {
        this.personFlexibleFieldId = personFlexibleFieldId;
    }

    /**
     * Gets the personId of this PersonFlexibleField.
     *
     * @return the personId
     */
    public String getPersonId() {
        return this.personId;
    }

    /**
     * Sets the personId of this PersonFlexibleField to the specified value.
     *
     * @param personId the new personId
     */
    public void setPersonId(String personId) {
        this.personId = personId;
    }

    /**
     * Gets the field of this PersonFlexibleField.
     *
     * @return the field
     */
    public String getField() {
        return this.field;
    }

    /**
     * Sets the field of this PersonFlexibleField to the specified value.
     *
     * @param field the new field
     */
    public void setField(String field) {
        this.field = field;
    }

    /**
     * Gets the fieldRating of this PersonFlexibleField.
     *
     * @return the fieldRating
     */
    public double getFieldRating() {
        return this.fieldRating;
    }

    /**
     * Sets the fieldRating of this PersonFlexibleField to the specified value.
     *
     * @param fieldRating the new fieldRating
     */
    public void setFieldRating(double fieldRating) {
        this.fieldRating = fieldRating;
    }

    /**
     * Returns a hash code value for the object. This implementation computes a hash code value based on the id fields in this object.
     *
     * @return a hash code value for this object.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        // An unsaved field with a null id hashes to 0, and its hash changes once an id is
        // assigned.
        hash += (this.personFlexibleFieldId != null ? this.personFlexibleFieldId.hashCode() : 0);
        return hash;
    }

    /**
     * Determines whether another object is equal to this PersonFlexibleField. The result is <code>true</code> if and only if the argument is not null and is a PersonFlexibleField
     * object that has the same id field values as this object.
     *
     * @param object the reference object with which to compare
     * @return <code>true</code> if this object is the same as the argument; <code>false</code> otherwise.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PersonFlexibleField)) {
            return false;
        }
        PersonFlexibleField other = (PersonFlexibleField) object;
        // Two instances with null ids compare equal, because the reference check passes when both
        // are null.
        if (this.personFlexibleFieldId != other.personFlexibleFieldId && (this.personFlexibleFieldId == null || !this.personFlexibleFieldId.equals(other.personFlexibleFieldId))) {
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
        // The text is built from the id alone, so the field name and rating do not appear in it.
        return "bean.PersonFlexibleField[personFlexibleFieldId=" + personFlexibleFieldId + "]";
    }

    /**
     * Returns the key property name for this bean.
     *
     * @return the key property name.
     */
    @Override
    public String _Key() {
        // This name must match the personFlexibleFieldId field, because it is returned as the key
        // property for this bean.
        return "personFlexibleFieldId";
    }

}
