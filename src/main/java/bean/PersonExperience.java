/*
 * Maps one row of person_experience, holding a company, a title, a work description and start and
 * end dates, linked to a person by personId. The full constructor fills every column in one call,
 * while the id-only constructor leaves personId at 0. Identity is the key alone.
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

@Entity
@Table(name = "person_experience")
public class PersonExperience extends AbstractIBean implements Serializable {
    @Id
    @Column(name = "personExperienceId", nullable = false)
    private Integer personExperienceId;
    @Column(name = "personId", nullable = false)
    private int personId;
    /**
     * TemporalType.DATE keeps only the calendar date in the column, so any time of day set on this
     * Date is not stored.
     */
    @Column(name = "startDate")
    @Temporal(TemporalType.DATE)
    private Date startDate;
    /**
     * The column allows null, so an entry with no end date can be stored.
     */
    @Column(name = "endDate")
    @Temporal(TemporalType.DATE)
    private Date endDate;
    @Column(name = "company")
    private String company;
    @Column(name = "title")
    private String title;
    @Column(name = "descriptionOfWork")
    private String descriptionOfWork;

    public PersonExperience() {
    }

    public PersonExperience(Integer personExperienceId) {
        this.personExperienceId = personExperienceId;
    }

    /**
     * Arguments follow the field order. The two dates are both Date and the three texts are all
     * String, so swapped arguments of the same type still compile.
     */
    public PersonExperience(Integer personExperienceId, int personId, Date startDate, Date endDate, String company, String title, String descriptionOfWork) {
        this.personExperienceId = personExperienceId;
        this.personId = personId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.company = company;
        this.title = title;
        this.descriptionOfWork = descriptionOfWork;
    }

    public Integer getPersonExperienceId() {
        return personExperienceId;
    }

    public void setPersonExperienceId(Integer personExperienceId) {
        this.personExperienceId = personExperienceId;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it changes this bean's start
     * date.
     */
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    /**
     * Like getStartDate, hands out the same mutable Date that the field holds.
     */
    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescriptionOfWork() {
        return descriptionOfWork;
    }

    public void setDescriptionOfWork(String descriptionOfWork) {
        this.descriptionOfWork = descriptionOfWork;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null key adds 0 and key 12 adds 12, so all entries that have no key yet hash alike.
        hash += (personExperienceId != null ? personExperienceId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PersonExperience)) {
            return false;
        }
        PersonExperience other = (PersonExperience) object;
        // Fails only when the references differ and the keys are not equal. Two null keys pass, so
        // entries that have no key compare equal.
        if ((this.personExperienceId != other.personExperienceId && (this.personExperienceId == null || !this.personExperienceId.equals(other.personExperienceId)))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "bean.PersonExperience[personExperienceId=" + personExperienceId + "]";
    }

    @Override
    public String _Key() {
        return "personExperienceId";
    }
}
