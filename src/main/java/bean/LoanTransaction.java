/*
 * Maps loan_transaction rows: an employee's loan with its number, amount, type, deduction start
 * date, monthly deduction and interest rate, keyed by loanTransactionId. All the numeric fields
 * are wrapper types, so any of them can be null. Equality and hashing use the key only, so two
 * rows with the same loanNumber and employeeId remain distinct. employeeId is a plain Integer with
 * no relation mapping, so loading a row does not load the person.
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

/**
 * A loan of an employee. employeeId holds the personId of the employee.
 */
@Entity
@Table(name = "loan_transaction")
public class LoanTransaction extends AbstractIBean implements Serializable {
    @Id
    @Column(name = "loanTransactionId", nullable = false)
    private Integer loanTransactionId;
    /**
     * An Integer, unlike the text loanNumber in Loan, so matching the two needs a conversion
     * between text and number.
     */
    @Column(name = "loanNumber")
    private Integer loanNumber;
    @Column(name = "loanAmount")
    private Double loanAmount;
    @Column(name = "loanType")
    private String loanType;
    /**
     * DATE keeps only year, month and day; any time of day on the Date given is not stored.
     */
    @Column(name = "dateStartedDeduction")
    @Temporal(TemporalType.DATE)
    private Date dateStartedDeduction;
    @Column(name = "monthlyDeduction")
    private Double monthlyDeduction;
    /**
     * Kept as given; no interest or deduction is computed in this class.
     */
    @Column(name = "interestRate")
    private Double interestRate;
    @Column(name = "employeeId")
    private Integer employeeId;

    public LoanTransaction() {
    }

    public LoanTransaction(Integer loanTransactionId) {
        this.loanTransactionId = loanTransactionId;
    }

    /**
     * Sets the key, loan number and employee; amounts, type, rate and start date stay null.
     */
    public LoanTransaction(Integer loanTransactionId, Integer loanNumber, Integer employeeId) {
        this.loanTransactionId = loanTransactionId;
        this.loanNumber = loanNumber;
        this.employeeId = employeeId;
    }

    public Integer getLoanTransactionId() {
        return loanTransactionId;
    }

    public void setLoanTransactionId(Integer loanTransactionId) {
        this.loanTransactionId = loanTransactionId;
    }

    public Integer getLoanNumber() {
        return loanNumber;
    }

    public void setLoanNumber(Integer loanNumber) {
        this.loanNumber = loanNumber;
    }

    public Double getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(Double loanAmount) {
        this.loanAmount = loanAmount;
    }

    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    /**
     * Returns the same mutable Date object, so changing it changes this entity.
     */
    public Date getDateStartedDeduction() {
        return dateStartedDeduction;
    }

    public void setDateStartedDeduction(Date dateStartedDeduction) {
        this.dateStartedDeduction = dateStartedDeduction;
    }

    public Double getMonthlyDeduction() {
        return monthlyDeduction;
    }

    public void setMonthlyDeduction(Double monthlyDeduction) {
        this.monthlyDeduction = monthlyDeduction;
    }

    public Double getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(Double interestRate) {
        this.interestRate = interestRate;
    }

    public Integer getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Integer employeeId) {
        this.employeeId = employeeId;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (loanTransactionId != null ? loanTransactionId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof LoanTransaction)) {
            return false;
        }
        LoanTransaction other = (LoanTransaction) object;
        // Passes on the same reference (both null included) or on equal key values.
        if ((this.loanTransactionId != other.loanTransactionId && (this.loanTransactionId == null || !this.loanTransactionId.equals(other.loanTransactionId)))) {
            return false;
        }
        return true;
    }

    /**
     * Shows only the key.
     */
    @Override
    public String toString() {
        return "bean.LoanTransaction[loanTransactionId=" + loanTransactionId + "]";
    }

    @Override
    public String _Key() {
        // Must match the field name loanTransactionId.
        return "loanTransactionId";
    }
}
