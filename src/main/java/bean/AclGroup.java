/*
 * Maps acl_group rows: a text code key, a group name, a description and an active flag held in one
 * Character. Equality and hashing follow the code only, and toString returns that code unchanged,
 * so an instance with no code yields a null string reference.
 */
package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import service.util.AbstractIBean;

/**
 * A group of duties. toString gives the code itself.
 */
@Entity
@Table(name = "acl_group")
public class AclGroup extends AbstractIBean implements Serializable {
    @Id
    @Column(name = "code", nullable = false)
    private String code;
    @Column(name = "group_name")
    private String groupName;
    @Column(name = "description")
    private String description;
    /**
     * A single-character flag that stays null when unset; this class checks none of its values.
     */
    @Column(name = "active")
    private Character active;

    public AclGroup() {
    }

    public AclGroup(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Character getActive() {
        return active;
    }

    public void setActive(Character active) {
        this.active = active;
    }

    /**
     * Equals the code's String hash, or 0 with no code, matching equals.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (code != null ? code.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof AclGroup)) {
            return false;
        }
        AclGroup other = (AclGroup) object;
        // Codes are compared with String.equals, so letter case counts: "ADM" and "adm" are
        // different groups.
        if ((this.code != other.code && (this.code == null || !this.code.equals(other.code)))) {
            return false;
        }
        return true;
    }

    /**
     * With no code this returns null rather than any text.
     */
    @Override
    public String toString() {
        return code;
    }

    /**
     * The id property name; it must stay in step with the code field.
     */
    @Override
    public String _Key() {
        return "code";
    }
}
