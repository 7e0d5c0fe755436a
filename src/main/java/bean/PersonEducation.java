/*
 * Maps one row of the person_education table, holding a school, a degree and a graduation year,
 * linked to a person by the personId number. Equality, hashing and toString go by
 * personEducationId only.
 */
package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import service.util.AbstractIBean;

@Entity
@Table(name = "person_education")
public class PersonEducation extends AbstractIBean implements Serializable {
    /**
     * No generated value is declared, so the caller sets the key before the row is stored.
     */
    @Id
    @Column(name = "personEducationId", nullable = false)
    private Integer personEducationId;
    @Column(name = "personId", nullable = false)
    private int personId;
    @Column(name = "school")
    private String school;
    @Column(name = "degree")
    private String degree;
    /**
     * Held as text, so nothing here enforces a range or format on the year.
     */
    @Column(name = "yearGraduated")
    private String yearGraduated;

    public PersonEducation() {
    }

    public PersonEducation(Integer personEducationId) {
        this.personEducationId = personEducationId;
    }

    /**
     * Sets the two not-null columns; school, degree and year stay null.
     */
    public PersonEducation(Integer personEducationId, int personId) {
        this.personEducationId = personEducationId;
        this.personId = personId;
    }

    public Integer getPersonEducationId() {
        return personEducationId;
    }

    public void setPersonEducationId(Integer personEducationId) {
        this.personEducationId = personEducationId;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getYearGraduated() {
        return yearGraduated;
    }

    public void setYearGraduated(String yearGraduated) {
        this.yearGraduated = yearGraduated;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Only the key feeds the hash. A null key gives 0, so all rows without a key share one
        // hash, and key 3 gives 3.
        hash += (personEducationId != null ? personEducationId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PersonEducation)) {
            return false;
        }
        PersonEducation other = (PersonEducation) object;
        // Two instances that both have a null key count as equal here, so a list search by equals
        // finds the first of them.
        if ((this.personEducationId != other.personEducationId && (this.personEducationId == null || !this.personEducationId.equals(other.personEducationId)))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "bean.PersonEducation[personEducationId=" + personEducationId + "]";
    }

    @Override
    public String _Key() {
        return "personEducationId";
    }
}
