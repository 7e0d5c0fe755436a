/*
 * Maps the department table, keyed by the department text itself, with the head kept as free text.
 * Equality and hashing use the department string through String.equals, so letter case counts:
 * "Sales" and "sales" are two departments.
 */
package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import service.util.AbstractIBean;

@Entity
@Table(name = "department")
public class Department extends AbstractIBean implements Serializable {
    @Id
    @Column(name = "department", nullable = false)
    private String department;
    /**
     * Plain text; it is not mapped as a link to Person.
     */
    @Column(name = "head")
    private String head;

    public Department() {
    }

    public Department(String department) {
        this.department = department;
    }

    /**
     * Sets both fields; head may be passed as null.
     */
    public Department(String department, String head) {
        this.department = department;
        this.head = head;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Equals the department string's hash, or 0 when it is null.
        hash += (department != null ? department.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Department)) {
            return false;
        }
        Department other = (Department) object;
        if ((this.department != other.department && (this.department == null || !this.department.equals(other.department)))) {
            return false;
        }
        return true;
    }

    /**
     * Shows only the key text.
     */
    @Override
    public String toString() {
        return "bean.Department[department=" + department + "]";
    }

    /**
     * Must match the field name department.
     */
    @Override
    public String _Key() {
        return "department";
    }
}
