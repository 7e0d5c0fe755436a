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

import util.DBClient;

/**
 * This is the payroll bean class
 * 
 */
@Entity
@Table(name = "payroll")
public class Payroll extends AbstractIBean implements Serializable {
    @Id
    @Column(name = "payrollId", nullable = false)
    private Integer payrollId;
    @Column(name = "payrollPeriodId", nullable = false)
    private Integer payrollPeriodId;
    @Column(name = "jobType", nullable = false, length = 30)
    private String jobType;
    @Column(name = "department", length = 30)
    private String department;
    @Column(name = "employeeType", length = 30)
    private String employeeType;
    @Column(name = "employeeStatus", length = 30)
    private String employeeStatus;
    @Column(name = "hireDate")
    @Temporal(TemporalType.DATE)
    private Date hireDate;
    @Column(name = "terminatedDate")
    @Temporal(TemporalType.DATE)
    private Date terminatedDate;
    @Column(name = "paymentPeriod", length = 30)
    private String paymentPeriod;
    @Column(name = "grossPay")
    private Double grossPay;
    @Column(name = "totalDeduction")
    private Double totalDeduction;
    @Column(name = "otherDeduction")
    private Double otherDeduction;
    @Column(name = "tax")
    private Double tax;
    @Column(name = "salariesWages")
    private Double salariesWages;
    /**
     * employeeId is a primitive int, so an entry that has never been linked to an employee reads
     * as 0.
     */
    @Column(name = "employeeId")
    private int employeeId;

    /**
     * Creates a new instance of Payroll
     */
    public Payroll() {
    }

    /**
     * Creates a new instance of Payroll with the specified values.
     *
     * @param payrollId the payrollId of the Payroll
     */
    public Payroll(Integer payrollId) {
        this.payrollId = payrollId;
    }

    /**
     * Loads the Employee whose personId matches and copies its department and grossPay, with tax
     * and totalDeduction set to zero. If no such employee exists, emp is null and this throws.
     */
    public Payroll(Integer payrollId, int employeeId) {
        this.payrollId = payrollId;
        this.employeeId = employeeId;

        // The id is joined into the query text directly, which is safe to do only because it is an
        // int.
        Employee emp = (Employee) DBClient.getFirstRecord("SELECT a FROM Employee a WHERE a.personId=" + employeeId);
        this.department = emp.getDepartment();
        this.grossPay = emp.getGrossPay();
        // tax and totalDeduction start at zero here, but the other constructors leave them null.
        this.tax=0d;
        this.totalDeduction=0d;
    }

    /**
     * Creates a new instance of Payroll with the specified values.
     *
     * @param payrollId the payrollId of the Payroll
     * @param jobType the jobType of the Payroll
     */
    public Payroll(Integer payrollId, String jobType) {
        this.payrollId = payrollId;
        this.jobType = jobType;
    }

    /**
     * Creates a new instance of Payroll with the specified values.
     *
     * @param payrollId the payrollId of the Payroll
     * @param payrollPeriodId the payrollPeriodId of the Payroll
     * @param jobType the jobType of the Payroll
     */
    public Payroll(int payrollId, int payrollPeriodId, String jobType) {
        this.payrollId = payrollId;
        this.payrollPeriodId = payrollPeriodId;
        this.jobType = jobType;
    }

    /**
     * Gets the payrollId of this Payroll.
     *
     * @return the payrollId
     */
    public Integer getPayrollId() {
        return this.payrollId;
    }

    /**
     * Sets the payrollId of this Payroll to the specified value.
     *
     * @param payrollId the new payrollId
     */
    public void setPayrollId(Integer payrollId) {
        this.payrollId = payrollId;
    }

    /**
     * Gets the jobType of this Payroll.
     *
     * @return the jobType
     */
    public String getJobType() {
        return this.jobType;
    }

    /**
     * Sets the jobType of this Payroll to the specified value.
     *
     * @param jobType the new jobType
     */
    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    /**
     * Gets the department of this Payroll.
     *
     * @return the department
     */
    public String getDepartment() {
        return this.department;
    }

    /**
     * Sets the department of this Payroll to the specified value.
     *
     * @param department the new department
     */
    public void setDepartment(String department) {
        this.department = department;
    }

    /**
     * Gets the employeeType of this Payroll.
     *
     * @return the employeeType
     */
    public String getEmployeeType() {
        return this.employeeType;
    }

    /**
     * Sets the employeeType of this Payroll to the specified value.
     *
     * @param employeeType the new employeeType
     */
    public void setEmployeeType(String employeeType) {
        this.employeeType = employeeType;
    }

    /**
     * Gets the employeeStatus of this Payroll.
     *
     * @return the employeeStatus
     */
    public String getEmployeeStatus() {
        return this.employeeStatus;
    }

    /**
     * Sets the employeeStatus of this Payroll to the specified value.
     *
     * @param employeeStatus the new employeeStatus
     */
    public void setEmployeeStatus(String employeeStatus) {
        this.employeeStatus = employeeStatus;
    }

    /**
     * Gets the paymentPeriod of this Payroll.
     *
     * @return the paymentPeriod
     */
    public String getPaymentPeriod() {
        return this.paymentPeriod;
    }

    /**
     * Sets the paymentPeriod of this Payroll to the specified value.
     *
     * @param paymentPeriod the new paymentPeriod
     */
    public void setPaymentPeriod(String paymentPeriod) {
        this.paymentPeriod = paymentPeriod;
    }

    /**
     * Gets the grossPay of this Payroll.
     *
     * @return the grossPay
     */
    public Double getGrossPay() {
        return this.grossPay;
    }

    /**
     * Sets the grossPay of this Payroll to the specified value.
     *
     * @param grossPay the new grossPay
     */
    public void setGrossPay(Double grossPay) {
        this.grossPay = grossPay;
    }

    /**
     * Gets the totalDeduction of this Payroll.
     *
     * @return the totalDeduction
     */
    public Double getTotalDeduction() {
        return this.totalDeduction;
    }

    /**
     * Sets the totalDeduction of this Payroll to the specified value.
     *
     * @param totalDeduction the new totalDeduction
     */
    public void setTotalDeduction(Double totalDeduction) {
        this.totalDeduction = totalDeduction;
    }

    /**
     * Gets the tax of this Payroll.
     *
     * @return the tax
     */
    public Double getTax() {
        return this.tax;
    }

    /**
     * Sets the tax of this Payroll to the specified value.
     *
     * @param tax the new tax
     */
    public void setTax(Double tax) {
        this.tax = tax;
    }

    /**
     * Gets the salariesWages of this Payroll.
     *
     * @return the salariesWages
     */
    public Double getSalariesWages() {
        return this.salariesWages;
    }

    /**
     * Sets the salariesWages of this Payroll to the specified value.
     *
     * @param salariesWages the new salariesWages
     */
    public void setSalariesWages(Double salariesWages) {
        this.salariesWages = salariesWages;
    }

    /**
     * Gets the employeeId of this Payroll.
     *
     * @return the employeeId
     */
    public int getEmployeeId() {
        return this.employeeId;
    }

    /**
     * Sets the employeeId of this Payroll to the specified value.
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
        int hash = 0;
        // The hash depends only on payrollId, so an entry with a null id hashes to 0 and its hash
        // changes once an id is assigned.
        hash += (this.payrollId != null ? this.payrollId.hashCode() : 0);
        return hash;
    }

    /**
     * Determines whether another object is equal to this Payroll. The result is <code>true</code> if and only if the argument is not null and is a Payroll object that has the same
     * id field values as this object.
     *
     * @param object the reference object with which to compare
     * @return <code>true</code> if this object is the same as the argument; <code>false</code> otherwise.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Payroll)) {
            return false;
        }
        Payroll other = (Payroll) object;
        // Two Payroll objects whose payrollId is null compare equal, because the reference check
        // passes when both are null.
        if (this.payrollId != other.payrollId && (this.payrollId == null || !this.payrollId.equals(other.payrollId))) {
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
        // This text is built from payrollId alone, so two entries with the same id print the same.
        return "hospital.bean.Payroll[payrollId=" + payrollId + "]";
    }

    /**
     * Gets the hireDate of this Payroll.
     *
     * @return the hireDate
     */
    public Date getHireDate() {
        return this.hireDate;
    }

    /**
     * Sets the hireDate of this Payroll to the specified value.
     *
     * @param hireDate the new hireDate
     */
    public void setHireDate(Date hireDate) {
        this.hireDate = hireDate;
    }

    /**
     * Gets the terminatedDate of this Payroll.
     *
     * @return the terminatedDate
     */
    public Date getTerminatedDate() {
        return this.terminatedDate;
    }

    /**
     * Sets the terminatedDate of this Payroll to the specified value.
     *
     * @param terminatedDate the new terminatedDate
     */
    public void setTerminatedDate(Date terminatedDate) {
        this.terminatedDate = terminatedDate;
    }

    /**
     * Returns the key property name for this bean.
     *
     * @return the key property name.
     */
    @Override
    public String _Key() {
        return "payrollId";
    }

    /**
     * Gets the payrollPeriodId of this Payroll.
     *
     * @return the payrollPeriodId
     */
    public Integer getPayrollPeriodId() {
        return this.payrollPeriodId;
    }

    /**
     * Sets the payrollPeriodId of this Payroll to the specified value.
     *
     * @param payrollPeriodId the new payrollPeriodId
     */
    public void setPayrollPeriodId(Integer payrollPeriodId) {
        this.payrollPeriodId = payrollPeriodId;
    }

    /**
     * Gets the employee of this Payroll.
     *
     * @return the employee
     */
    public String getEmployee() {
        // Each call runs a database query, so reading employee, firstName and lastName together
        // costs three lookups. If no employee matches the id, emp is null and this throws.
        Employee emp = (Employee) DBClient.getFirstRecord("SELECT a FROM Employee a WHERE a.personId=" + this.employeeId);
        return (emp.getFormattedTitle());
    }

    public Double getOtherDeduction() {
        return otherDeduction;
    }

    public void setOtherDeduction(Double otherDeduction) {
        this.otherDeduction = otherDeduction;
    }
    /**
     * This runs the same lookup as getEmployee, and the call fails when no Employee has this
     * personId.
     */
    public String getFirstName(){
        Employee emp = (Employee) DBClient.getFirstRecord("SELECT a FROM Employee a WHERE a.personId=" + this.employeeId);
        return emp.getFirstName();
    }
    public String getLastName(){
        Employee emp = (Employee) DBClient.getFirstRecord("SELECT a FROM Employee a WHERE a.personId=" + this.employeeId);
        return emp.getLastName();        
    }

    /**
     * Copies the employee's current department, status and grossPay, then persists this entry
     * straight away. jobType is not set here, but its column is declared not null, so it must be
     * set beforehand.
     */
    public void createPayrollEntry(Employee p, int period) {
        this.department = p.getDepartment();
        this.employeeId = p.getPersonId();
        this.employeeStatus = p.getStatus();
        this.grossPay = p.getGrossPay();
        this.payrollPeriodId = period;
        // The entry is persisted as soon as the fields are copied, so the caller should not
        // persist it again.
        DBClient.persistBean(this);
    }

}
