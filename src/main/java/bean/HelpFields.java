package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

import service.util.AbstractIBean;

/**
 * This is the help_fields bean class
 * 
 */
@Entity
@Table(name = "help_fields")
public class HelpFields extends AbstractIBean implements Serializable {
    /**
     * The key is the help_field string itself, so equals and hashCode depend on it. Two rows that
     * share the text collide.
     */
    @Id
    @Column(name = "help_field", nullable = false, length = 50)
    private String helpField;
    @Column(name = "field", nullable = false, length = 50)
    private String field;
    @Column(name = "display_field", nullable = false, length = 50)
    private String displayField;
    /**
     * The context column is a large object held as raw bytes, and it may be null because the
     * column does not forbid it.
     */
    @Lob
    @Column(name = "context")
    private byte[] context;
    @Column(name = "help_name", nullable = false, length = 50)
    private String helpName;

    /**
     * Creates a new instance of HelpFields
     */
    public HelpFields() {
    }

    /**
     * Creates a new instance of HelpFields with the specified values.
     *
     * @param helpField the helpField of the HelpFields
     */
    public HelpFields(String helpField) {
        this.helpField = helpField;
    }

    /**
     * Creates a new instance of HelpFields with the specified values.
     *
     * @param helpField the helpField of the HelpFields
     * @param field the field of the HelpFields
     * @param displayField the displayField of the HelpFields
     */
    public HelpFields(String helpField, String field, String displayField) {
        // helpName is not set by this constructor, but its column is declared not null, so it must
        // be set before persisting.
        this.helpField = helpField;
        this.field = field;
        this.displayField = displayField;
    }

    /**
     * Gets the helpField of this HelpFields.
     *
     * @return the helpField
     */
    public String getHelpField() {
        return this.helpField;
    }

    /**
     * Sets the helpField of this HelpFields to the specified value.
     *
     * @param helpField the new helpField
     */
    public void setHelpField(String helpField) {
        this.helpField = helpField;
    }

    /**
     * Gets the field of this HelpFields.
     *
     * @return the field
     */
    public String getField() {
        return this.field;
    }

    /**
     * Sets the field of this HelpFields to the specified value.
     *
     * @param field the new field
     */
    public void setField(String field) {
        this.field = field;
    }

    /**
     * Gets the displayField of this HelpFields.
     *
     * @return the displayField
     */
    public String getDisplayField() {
        return this.displayField;
    }

    /**
     * Sets the displayField of this HelpFields to the specified value.
     *
     * @param displayField the new displayField
     */
    public void setDisplayField(String displayField) {
        this.displayField = displayField;
    }

    /**
     * Gets the context of this HelpFields.
     *
     * @return the context
     */
    public byte[] getContext() {
        return this.context;
    }

    /**
     * Sets the context of this HelpFields to the specified value.
     *
     * @param context the new context
     */
    public void setContext(byte[] context) {
        this.context = context;
    }

    /**
     * Gets the helpName of this HelpFields.
     *
     * @return the helpName
     */
    public String getHelpName() {
        return this.helpName;
    }

    /**
     * Sets the helpName of this HelpFields to the specified value.
     *
     * @param helpName the new helpName
     */
    public void setHelpName(String helpName) {
        this.helpName = helpName;
    }

    /**
     * Returns a hash code value for the object. This implementation computes a hash code value based on the id fields in this object.
     *
     * @return a hash code value for this object.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (this.helpField != null ? this.helpField.hashCode() : 0);
        return hash;
    }

    /**
     * Determines whether another object is equal to this HelpFields. The result is <code>true</code> if and only if the argument is not null and is a HelpFields object that has the
     * same id field values as this object.
     *
     * @param object the reference object with which to compare
     * @return <code>true</code> if this object is the same as the argument; <code>false</code> otherwise.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof HelpFields)) {
            return false;
        }
        HelpFields other = (HelpFields) object;
        // Two instances whose helpField is null count as equal, since the reference comparison
        // passes when both are null.
        if (this.helpField != other.helpField && (this.helpField == null || !this.helpField.equals(other.helpField))) {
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
        return "bean.HelpFields[helpField=" + helpField + "]";
    }

    /**
     * Returns the key property name for this bean.
     *
     * @return the key property name.
     */
    @Override
    public String _Key() {
        // This name must match the helpField property, because it is returned as the bean's key.
        return "helpField";
    }

}
