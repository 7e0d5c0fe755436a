package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import service.util.AbstractIBean;

@Entity
@Table(name = "deduction")
public class Deduction extends AbstractIBean implements Serializable {
    @Id
    @Column(name = "deductionId", nullable = false)
    private Integer deductionId;
    /**
     * All amounts are doubles, so sums of fractional values may carry binary rounding, e.g. 0.1 +
     * 0.2 gives 0.30000000000000004.
     */
    @Column(name = "tax", nullable = false)
    private double tax;
    @Column(name = "sss", nullable = false)
    private double sss;
    @Column(name = "pagibig", nullable = false)
    private double pagibig;
    @Column(name = "philhealth", nullable = false)
    private double philhealth;
    @Column(name = "loan", nullable = false)
    private double loan;
    @Column(name = "totalDeduction", nullable = false)
    private double totalDeduction;
    /**
     * This is a primitive int, so a new object holds 0 until the employeeId is set.
     */
    @Column(name = "employeeId")
    private int employeeId;

    public Deduction() {
    }

    public Deduction(Integer deductionId) {
        this.deductionId = deductionId;
    }

    /**
     * Leaves employeeId at 0; callers that need it must call setEmployeeId.
     */
    public Deduction(Integer deductionId, double tax, double sss, double pagibig, double philhealth, double loan, double totalDeduction) {
        this.deductionId = deductionId;
        this.tax = tax;
        this.sss = sss;
        this.pagibig = pagibig;
        this.philhealth = philhealth;
        this.loan = loan;
        this.totalDeduction = totalDeduction;
    }

    public Integer getDeductionId() {
        return deductionId;
    }

    public void setDeductionId(Integer deductionId) {
        this.deductionId = deductionId;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public double getSss() {
        return sss;
    }

    public void setSss(double sss) {
        this.sss = sss;
    }

    public double getPagibig() {
        return pagibig;
    }

    public void setPagibig(double pagibig) {
        this.pagibig = pagibig;
    }

    public double getPhilhealth() {
        return philhealth;
    }

    public void setPhilhealth(double philhealth) {
        this.philhealth = philhealth;
    }

    public double getLoan() {
        return loan;
    }

    public void setLoan(double loan) {
        this.loan = loan;
    }

    public double getTotalDeduction() {
        return totalDeduction;
    }

    public void setTotalDeduction(double totalDeduction) {
        this.totalDeduction = totalDeduction;
    }

    public int getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(int employeeId) {
        this.employeeId = employeeId;
    }

    /**
     * Hash and equality use only deductionId; two objects with null ids compare equal.
     */
    public int hashCode() {
        int hash = 0;
        hash += (deductionId != null ? deductionId.hashCode() : 0);
        return hash;
    }

    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Deduction)) {
            return false;
        }
        Deduction other = (Deduction) object;
        if ((this.deductionId != other.deductionId && (this.deductionId == null || !this.deductionId.equals(other.deductionId)))) {
            return false;
        }
        return true;
    }

    public String toString() {
        return "hospital.bean.Deduction[deductionId=" + deductionId + "]";
    }

    @Override
    public String _Key() {
        return "deductionId";
    }

    /**
     * Adds the five components on each call and ignores the stored totalDeduction field, which the
     * local variable shadows. Example: tax 100, sss 50, pagibig 25, philhealth 20 and loan 5 give
     * 200.0.
     */
    public double getSumTotalDeduction() {
        double totalDeduction = tax + sss + pagibig + philhealth +  loan;
        return totalDeduction;
    }

}
