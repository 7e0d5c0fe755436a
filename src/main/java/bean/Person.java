/*
 * Holds a person's record: name, type, position and department as text, birth date, status, social
 * security number, gender and login id, under an Integer personId. Single-table inheritance means
 * any subclass reads and writes these same columns. Identity uses personId only, and because
 * equals tests with instanceof, a subclass instance with the same personId equals a plain Person.
 * getFormattedTitle builds a display name from the two name fields.
 */
package bean;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import service.util.AbstractIBean;

/**
 * A person. Employee is stored in the same person table; the default discriminator column tells
 * PERSON rows from EMPLOYEE rows.
 */
@Entity
@Table(name = "person")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorValue("PERSON")
public class Person extends AbstractIBean implements Serializable {
    /**
     * No generation strategy is mapped, so the caller supplies personId.
     */
    @Id
    @Column(name = "personId", nullable = false)
    private Integer personId;
    /**
     * Declared not null and at most 50 characters; the no-arg and one-arg constructors leave it
     * null, so set it before the row is stored, as with lastName.
     */
    @Column(name = "firstName", nullable = false, length = 50)
    private String firstName;
    @Column(name = "lastName", nullable = false, length = 50)
    private String lastName;
    @Column(name = "personType", length = 30)
    private String personType;
    @Column(name = "position", length = 30)
    private String position;
    /**
     * Plain text, not a link to the Department entity, although that entity is also keyed by
     * department text.
     */
    @Column(name = "department")
    private String department;
    /**
     * DATE keeps only the calendar day; any time of day is dropped when stored.
     */
    @Column(name = "birthDate")
    @Temporal(TemporalType.DATE)
    private Date birthDate;
    @Column(name = "status", length = 30)
    private String status;
    @Column(name = "socialSecurityNumber", length = 30)
    private String socialSecurityNumber;
    @Column(name = "gender", length = 10)
    private String gender;
    /**
     * The login (AclUser userid) of this person, if any; AclUser.getPerson looks the person up by it.
     */
    @Column(name = "userid", length = 30)
    private String userid;

    public Person() {
    }

    public Person(Integer personId) {
        this.personId = personId;
    }

    /**
     * lastName comes before firstName here; both are Strings, so swapping them compiles and
     * silently swaps the names.
     */
    public Person(Integer personId, String lastName, String firstName, String personType) {
        this.personId = personId;
        this.lastName = lastName;
        this.firstName = firstName;
        this.personType = personType;
    }

    public Integer getPersonId() {
        return personId;
    }

    public void setPersonId(Integer personId) {
        this.personId = personId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPersonType() {
        return personType;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(Date birthDate) {
        this.birthDate = birthDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSocialSecurityNumber() {
        return socialSecurityNumber;
    }

    public void setSocialSecurityNumber(String socialSecurityNumber) {
        this.socialSecurityNumber = socialSecurityNumber;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * The name as "LASTNAME, FIRSTNAME"; a missing part is left empty.
     */
    public String getFormattedTitle() {
        // For lastName "Lee" and firstName "Ann" this gives "Lee, Ann"; with only firstName set it
        // gives ", Ann", with neither it gives ", ", and the names keep their stored letter case.
        return (lastName == null ? "" : lastName) + ", " + (firstName == null ? "" : firstName);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (personId != null ? personId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Person)) {
            return false;
        }
        Person other = (Person) object;
        // Passes on the same reference (both null included) or on equal personId values, whatever
        // the subclass.
        if ((this.personId != other.personId && (this.personId == null || !this.personId.equals(other.personId)))) {
            return false;
        }
        return true;
    }

    /**
     * Shows only personId, for example "bean.Person[personId=12]".
     */
    @Override
    public String toString() {
        return "bean.Person[personId=" + personId + "]";
    }

    @Override
    public String _Key() {
        // Must match the field name personId.
        return "personId";
    }
}
