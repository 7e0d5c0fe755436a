package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import service.util.AbstractIBean;

/**
 * This is the earnings bean class
 * 
 */
@Entity
@Table(name = "earnings")
public class Earnings extends AbstractIBean implements Serializable {
    /**
     * The id is a boxed Integer, so it stays null until assigned. equals and hashCode read only
     * this field.
     */
    @Id
    @Column(name = "earningsId", nullable = false)
    private Integer earningsId;
    @Column(name = "basicSalary", nullable = false)
    private double basicSalary;
    @Column(name = "allowance")
    private Double allowance;
    @Column(name = "overtimePay")
    private Double overtimePay;
    @Column(name = "regularHoliday")
    private Double regularHoliday;
    @Column(name = "specialHoliday")
    private Double specialHoliday;
    @Column(name = "grossPay")
    private Double grossPay;
    /**
     * The employee is held as a plain int id rather than a mapped relation, so it defaults to 0
     * when never set.
     */
    @Column(name = "employeeId", nullable = false)
    private int employeeId;

    /**
     * Creates a new instance of Earnings
     */
    public Earnings() {
    }

    /**
     * Creates a new instance of Earnings with the specified values.
     *
     * @param earningsId the earningsId of the Earnings
     */
    public Earnings(Integer earningsId) {
        this.earningsId = earningsId;
    }

    /**
     * Creates a new instance of Earnings with the specified values.
     *
     * @param earningsId the earningsId of the Earnings
     * @param basicSalary the basicSalary of the Earnings
     * @param employeeId the employeeId of the Earnings
     */
    public Earnings(Integer earningsId, double basicSalary, int employeeId) {
        this.earningsId = earningsId;
        this.basicSalary = basicSalary;
        this.employeeId = employeeId;
    }

    /**
     * Gets the earningsId of this Earnings.
     *
     * @return the earningsId
     */
    public Integer getEarningsId() {
        return this.earningsId;
    }

    /**
     * Sets the earningsId of this Earnings to the specified value.
     *
     * @param earningsId the new earningsId
     */
    public void setEarningsId(Integer earningsId) {
        this.earningsId = earningsId;
    }

    /**
     * Gets the basicSalary of this Earnings.
     *
     * @return the basicSalary
     */
    public double getBasicSalary() {
        return this.basicSalary;
    }

    /**
     * Sets the basicSalary of this Earnings to the specified value.
     *
     * @param basicSalary the new basicSalary
     */
    public void setBasicSalary(double basicSalary) {
        this.basicSalary = basicSalary;
    }

    /**
     * Gets the allowance of this Earnings.
     *
     * @return the allowance
     */
    public Double getAllowance() {
        return this.allowance;
    }

    /**
     * Sets the allowance of this Earnings to the specified value.
     *
     * @param allowance the new allowance
     */
    public void setAllowance(Double allowance) {
        this.allowance = allowance;
    }

    /**
     * Gets the overtimePay of this Earnings.
     *
     * @return the overtimePay
     */
    public Double getOvertimePay() {
        return this.overtimePay;
    }

    /**
     * Sets the overtimePay of this Earnings to the specified value.
     *
     * @param overtimePay the new overtimePay
     */
    public void setOvertimePay(Double overtimePay) {
        this.overtimePay = overtimePay;
    }

    /**
     * Gets the regularHoliday of this Earnings.
     *
     * @return the regularHoliday
     */
    public Double getRegularHoliday() {
        return this.regularHoliday;
    }

    /**
     * Sets the regularHoliday of this Earnings to the specified value.
     *
     * @param regularHoliday the new regularHoliday
     */
    public void setRegularHoliday(Double regularHoliday) {
        this.regularHoliday = regularHoliday;
    }

    /**
     * Gets the specialHoliday of this Earnings.
     *
     * @return the specialHoliday
     */
    public Double getSpecialHoliday() {
        return this.specialHoliday;
    }

    /**
     * Sets the specialHoliday of this Earnings to the specified value.
     *
     * @param specialHoliday the new specialHoliday
     */
    public void setSpecialHoliday(Double specialHoliday) {
        this.specialHoliday = specialHoliday;
    }

    /**
     * Gets the grossPay of this Earnings.
     *
     * @return the grossPay
     */
    public Double getGrossPay() {
        return this.grossPay;
    }

    /**
     * Sets the grossPay of this Earnings to the specified value.
     *
     * @param grossPay the new grossPay
     */
    public void setGrossPay(Double grossPay) {
        this.grossPay = grossPay;
    }

    /**
     * Gets the employeeId of this Earnings.
     *
     * @return the employeeId
     */
    public int getEmployeeId() {
        return this.employeeId;
    }

    /**
     * Sets the employeeId of this Earnings to the specified value.
     *
     * @param employeeId the new employeeId
     */
    public void setEmployeeId(int employeeId) {
        this.employeeId = employeeId;
    }

    /**
     * Returns a hash code value for the object. This implementation computes a hash code value based on the id fields in this object.
     *
     * @return a hash code value for this object.
     */
    @Override
    public int hashCode() {
        // The hash depends only on earningsId, so an unsaved Earnings with a null id hashes to 0
        // and its hash changes once an id is assigned.
        int hash = 0;
        hash += (this.earningsId != null ? this.earningsId.hashCode() : 0);
        return hash;
    }

    /**
     * Determines whether another object is equal to this Earnings. The result is <code>true</code> if and only if the argument is not null and is a Earnings object that has the
     * same id field values as this object.
     *
     * @param object the reference object with which to compare
     * @return <code>true</code> if this object is the same as the argument; <code>false</code> otherwise.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Earnings)) {
            return false;
        }
        Earnings other = (Earnings) object;
        // Two Earnings with null ids compare equal here, because the reference check passes when
        // both are null.
        if (this.earningsId != other.earningsId && (this.earningsId == null || !this.earningsId.equals(other.earningsId))) {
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
        // This text is built from the id alone, so two records with different amounts print the
        // same when their ids match.
        return "hospital.bean.Earnings[earningsId=" + earningsId + "]";
    }

    /**
     * Returns the key property name for this bean.
     *
     * @return the key property name.
     */
    @Override
    public String _Key() {
        // This name must match the earningsId field, because it is returned as the key property
        // for this bean.
        return "earningsId";
    }

    /**
     * The sum always starts from basicSalary, which is a primitive and cannot be null, then adds
     * each optional part as zero when unset. For example, basicSalary 1000 with allowance 200 and
     * overtimePay null gives 1200. The stored grossPay field is not read or written here.
     */
    public double getSumEarning() {
        // The local name shadows the grossPay field, so this line never changes the persisted
        // value.
        double grossPay = basicSalary+orZero(allowance)+orZero(overtimePay)+orZero(regularHoliday)+orZero(specialHoliday);
        return grossPay;
    }

    // unset optional earnings count as zero
    private static double orZero(Double value) {
        return value != null ? value : 0d;
    }
}
