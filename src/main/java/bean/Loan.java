/*
 * Maps loan rows: type, amount, number, monthly deduction, date text and term under an Integer
 * loanId. loanTerm is a primitive int while the other numbers are wrapper types, so the term
 * cannot be null and is 0 after the no-arg or one-arg constructor, while amounts stay null until
 * set. Equality and hashing use loanId alone.
 */
package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import service.util.AbstractIBean;

/**
 * A loan. loanDate is kept as the text it was given (for example "11-27-2007"), not as a date.
 */
@Entity
@Table(name = "loan")
public class Loan extends AbstractIBean implements Serializable {
    @Id
    @Column(name = "loanId", nullable = false)
    private Integer loanId;
    @Column(name = "loanType")
    private String loanType;
    @Column(name = "loanAmount")
    private Double loanAmount;
    /**
     * Text here, while LoanTransaction stores loanNumber as an Integer; a leading zero kept here,
     * as in "007", would be lost there.
     */
    @Column(name = "loanNumber")
    private String loanNumber;
    @Column(name = "monthlyDeduction")
    private Double monthlyDeduction;
    /**
     * Being text, it sorts by characters: "11-27-2007" comes before "12-01-2006" even though it is
     * the later date.
     */
    @Column(name = "loanDate")
    private String loanDate;
    /**
     * Declared not null and held in a primitive, so a row cannot carry an empty term into this
     * field.
     */
    @Column(name = "loanTerm", nullable = false)
    private int loanTerm;

    public Loan() {
    }

    public Loan(Integer loanId) {
        this.loanId = loanId;
    }

    /**
     * The arguments follow the column order; loanDate is given as text and stored unchanged.
     */
    public Loan(Integer loanId, String loanType, Double loanAmount, String loanNumber, Double monthlyDeduction, String loanDate, int loanTerm) {
        this.loanId = loanId;
        this.loanType = loanType;
        this.loanAmount = loanAmount;
        this.loanNumber = loanNumber;
        this.monthlyDeduction = monthlyDeduction;
        this.loanDate = loanDate;
        this.loanTerm = loanTerm;
    }

    public Integer getLoanId() {
        return loanId;
    }

    public void setLoanId(Integer loanId) {
        this.loanId = loanId;
    }

    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    public Double getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(Double loanAmount) {
        this.loanAmount = loanAmount;
    }

    public String getLoanNumber() {
        return loanNumber;
    }

    public void setLoanNumber(String loanNumber) {
        this.loanNumber = loanNumber;
    }

    public Double getMonthlyDeduction() {
        return monthlyDeduction;
    }

    /**
     * Stored as given; this class does not derive it from loanAmount or loanTerm.
     */
    public void setMonthlyDeduction(Double monthlyDeduction) {
        this.monthlyDeduction = monthlyDeduction;
    }

    public String getLoanDate() {
        return loanDate;
    }

    public void setLoanDate(String loanDate) {
        this.loanDate = loanDate;
    }

    public int getLoanTerm() {
        return loanTerm;
    }

    public void setLoanTerm(int loanTerm) {
        this.loanTerm = loanTerm;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (loanId != null ? loanId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Loan)) {
            return false;
        }
        Loan other = (Loan) object;
        // Two loans with null ids count as equal here.
        if ((this.loanId != other.loanId && (this.loanId == null || !this.loanId.equals(other.loanId)))) {
            return false;
        }
        return true;
    }

    /**
     * Shows only loanId.
     */
    @Override
    public String toString() {
        return "bean.Loan[loanId=" + loanId + "]";
    }

    @Override
    public String _Key() {
        // Must match the field name loanId.
        return "loanId";
    }
}
