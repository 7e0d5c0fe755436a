/*
 * JPA entity for the person_notes table: one note string linked to a person by the plain integer
 * personId, with personNotesId as primary key. Identity is by id alone: equals and hashCode read
 * only personNotesId, and toString prints just that id.
 */
package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import service.util.AbstractIBean;

@Entity
@Table(name = "person_notes")
public class PersonNotes extends AbstractIBean implements Serializable {

    /**
     * Wrapper type, so a note built with the no-argument constructor has no key until one is set.
     */
    @Id
    @Column(name = "personNotesId", nullable = false)
    private Integer personNotesId;
    @Column(name = "personId", nullable = false)
    private int personId;
    @Column(name = "note", nullable = false)
    private String note;

    public PersonNotes() {
    }

    public PersonNotes(Integer personNotesId) {
        this.personNotesId = personNotesId;
    }

    public PersonNotes(Integer personNotesId, int personId, String note) {
        this.personNotesId = personNotesId;
        this.personId = personId;
        this.note = note;
    }

    public Integer getPersonNotesId() {
        return personNotesId;
    }

    public void setPersonNotesId(Integer personNotesId) {
        this.personNotesId = personNotesId;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * The hash is the id's hash, or 0 when the id is null, which matches equals.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (personNotesId != null ? personNotesId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PersonNotes)) {
            return false;
        }
        PersonNotes other = (PersonNotes) object;
        // The reference check first covers both ids being null, so two unkeyed notes count as
        // equal; otherwise a null id on this side alone means unequal.
        if ((this.personNotesId != other.personNotesId && (this.personNotesId == null || !this.personNotesId.equals(other.personNotesId)))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "bean.PersonNotes[personNotesId=" + personNotesId + "]";
    }

    @Override
    public String _Key() {
        return "personNotesId";
    }
}
