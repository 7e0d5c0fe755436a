/*
 * Maps the division table, keyed by the division text itself, with an optional description.
 * Equality and hashing use that text alone, compared case-sensitively.
 */
package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import service.util.AbstractIBean;

@Entity
@Table(name = "division")
public class Division extends AbstractIBean implements Serializable {
    /**
     * Primary key; no generation is mapped, so it is given by the caller.
     */
    @Id
    @Column(name = "division", nullable = false)
    private String division;
    @Column(name = "description")
    private String description;

    public Division() {
    }

    public Division(String division) {
        this.division = division;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (division != null ? division.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Division)) {
            return false;
        }
        Division other = (Division) object;
        // Passes on the same reference (both null included) or on equal text.
        if ((this.division != other.division && (this.division == null || !this.division.equals(other.division)))) {
            return false;
        }
        return true;
    }

    /**
     * For division "North" this gives "bean.Division[division=North]".
     */
    @Override
    public String toString() {
        return "bean.Division[division=" + division + "]";
    }

    @Override
    public String _Key() {
        // Must match the field name division.
        return "division";
    }
}
