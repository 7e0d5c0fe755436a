package bean;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * This is the employee bean class
 * 
 */
@Entity
@Table(name = "person")
@DiscriminatorValue(value = "EMPLOYEE")
public class Employee extends Person implements Serializable {
    /**
     * Employee maps to the same person table as Person, and the EMPLOYEE discriminator value tells
     * the rows apart.
     */
    @Column(name = "hiredDate")
    @Temporal(TemporalType.DATE)
    private Date hiredDate;
    @Column(name = "employeeNumber", length = 30)
    private String employeeNumber;
    /**
     * This is the value that Payroll copies into its own grossPay when an entry is created for an
     * employee.
     */
    @Column(name = "grossPay")
    private Double grossPay;

    /**
     * Creates a new instance of Employee
     */
    public Employee() {
    }

    /**
     * Creates a new instance of Employee with the specified values.
     *
     * @param personId the personId of the Employee
     */
    public Employee(Integer personId) {
        // The id is set through the Person setter because the field belongs to the parent class.
        this.setPersonId(personId);
    }

    /**
     * Creates a new instance of Employee with the specified values.
     *
     * @param personId the personId of the Employee
     * @param firstName the firstName of the Employee
     * @param lastName the lastName of the Employee
     * @param personType the personType of the Employee
     */
    public Employee(Integer personId, String firstName, String lastName, String personType) {
        this.setPersonId(personId);
        this.setFirstName(firstName);
        this.setLastName(lastName);
        this.setPersonType(personType);
    }

    /**
     * Gets the employeeNumber of this Employee.
     *
     * @return the employeeNumber
     */
    public String getEmployeeNumber() {
        return this.employeeNumber;
    }

    /**
     * Sets the employeeNumber of this Employee to the specified value.
     *
     * @param employeeNumber the new employeeNumber
     */
    public void setEmployeeNumber(String employeeNumber) {
        this.employeeNumber = employeeNumber;
    }

    /**
     * Gets the grossPay of this Employee.
     *
     * @return the grossPay
     */
    public Double getGrossPay() {
        return this.grossPay;
    }

    /**
     * Sets the grossPay of this Employee to the specified value.
     *
     * @param grossPay the new grossPay
     */
    public void setGrossPay(Double grossPay) {
        this.grossPay = grossPay;
    }

    /**
     * Gets the hiredDate of this Employee.
     *
     * @return the hiredDate
     */
    public Date getHiredDate() {
        return this.hiredDate;
    }

    /**
     * Sets the hiredDate of this Employee to the specified value.
     *
     * @param hiredDate the new hiredDate
     */
    public void setHiredDate(Date hiredDate) {
        this.hiredDate = hiredDate;
    }

}
