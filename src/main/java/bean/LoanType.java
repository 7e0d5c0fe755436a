package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import service.util.AbstractIBean;

/**
 * This is the loan_type bean class
 * 
 */
@Entity
@Table(name = "loan_type")
public class LoanType extends AbstractIBean implements Serializable {
    /**
     * The loan type text itself is the primary key, so renaming a type changes its identity.
     */
    @Id
    @Column(name = "loanType", nullable = false)
    private String loanType;
    @Column(name = "payableFor", nullable = false)
    private String payableFor;
    @Column(name = "description")
    private String description;

    /**
     * Creates a new instance of LoanType
     */
    public LoanType() {
    }

    /**
     * Creates a new instance of LoanType with the specified values.
     *
     * @param loanType the loanType of the LoanType
     */
    public LoanType(String loanType) {
        this.loanType = loanType;
    }

    /**
     * Creates a new instance of LoanType with the specified values.
     *
     * @param loanType the loanType of the LoanType
     * @param payableFor the payableFor of the LoanType
     */
    public LoanType(String loanType, String payableFor) {
        this.loanType = loanType;
        this.payableFor = payableFor;
    }

    /**
     * Gets the loanType of this LoanType.
     *
     * @return the loanType
     */
    public String getLoanType() {
        return this.loanType;
    }

    /**
     * Sets the loanType of this LoanType to the specified value.
     *
     * @param loanType the new loanType
     */
    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    /**
     * Gets the payableFor of this LoanType.
     *
     * @return the payableFor
     */
    public String getPayableFor() {
        return this.payableFor;
    }

    /**
     * Sets the payableFor of this LoanType to the specified value.
     *
     * @param payableFor the new payableFor
     */
    public void setPayableFor(String payableFor) {
        this.payableFor = payableFor;
    }

    /**
     * Gets the description of this LoanType.
     *
     * @return the description
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * Sets the description of this LoanType to the specified value.
     *
     * @param description the new description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns a hash code value for the object. This implementation computes a hash code value based on the id fields in this object.
     *
     * @return a hash code value for this object.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (this.loanType != null ? this.loanType.hashCode() : 0);
        return hash;
    }

    /**
     * Determines whether another object is equal to this LoanType. The result is <code>true</code> if and only if the argument is not null and is a LoanType object that has the
     * same id field values as this object.
     *
     * @param object the reference object with which to compare
     * @return <code>true</code> if this object is the same as the argument; <code>false</code> otherwise.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof LoanType)) {
            return false;
        }
        LoanType other = (LoanType) object;
        // Two instances whose loanType is null compare equal, because the reference check passes
        // when both are null.
        if (this.loanType != other.loanType && (this.loanType == null || !this.loanType.equals(other.loanType))) {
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
        return "bean.LoanType[loanType=" + loanType + "]";
    }

    /**
     * Returns the key property name for this bean.
     *
     * @return the key property name.
     */
    @Override
    public String _Key() {
        // This name must match the loanType field, because it is returned as the key property for
        // this bean.
        return "loanType";
    }

    /**
     * Gives the payable period as a label. For example, payableFor "6" gives "6 MONTH/S", and null
     * gives an empty string.
     */
    public String getPayableDescription() {
        if (payableFor == null) {
            return "";
        } else {
            return this.payableFor + " MONTH/S";
        }
    }

}
