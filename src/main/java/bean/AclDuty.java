/*
 * Maps the acl_duty table to an entity keyed by its text code, with an optional description.
 * Identity rests on the code alone: equals and hashCode ignore the description, so two instances
 * with the same code match in sets and maps whatever their description says.
 */
package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import service.util.AbstractIBean;

/**
 * A duty code. toString gives the code itself, which tables show and which
 * AclUserDuty.getDutyDescription looks the duty up by.
 */
@Entity
@Table(name = "acl_duty")
public class AclDuty extends AbstractIBean implements Serializable {
    /**
     * The primary key; the no-arg constructor leaves it null, and the column mapping declares it
     * not null.
     */
    @Id
    @Column(name = "code", nullable = false)
    private String code;
    @Column(name = "description")
    private String description;

    public AclDuty() {
    }

    public AclDuty(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The result is the code's own String hash, or 0 with no code, so it agrees with equals.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (code != null ? code.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof AclDuty)) {
            return false;
        }
        AclDuty other = (AclDuty) object;
        // Passes when both codes are the same reference (both null included) or equal as strings;
        // a null code equals only another null code.
        if ((this.code != other.code && (this.code == null || !this.code.equals(other.code)))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return code;
    }

    /**
     * Names the id property as the field spells it, so renaming the field means changing this
     * string too.
     */
    @Override
    public String _Key() {
        return "code";
    }
}
