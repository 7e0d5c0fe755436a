/*
 * Maps the acl_module table to a JPA entity whose identity is the moduleName string, with an
 * optional description; equality, hashing and the _Key name all rest on that one column.
 */
package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import service.util.AbstractIBean;

@Entity
@Table(name = "acl_module")
public class AclModule extends AbstractIBean implements Serializable {
    @Id
    @Column(name = "moduleName", nullable = false)
    private String moduleName;
    @Column(name = "description")
    private String description;

    public AclModule() {
    }

    public AclModule(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Hash is the moduleName hash, or 0 when the name is null, so it agrees with equals: equal
     * names give equal hashes.
     */
    public int hashCode() {
        int hash = 0;
        hash += (moduleName != null ? moduleName.hashCode() : 0);
        return hash;
    }

    /**
     * Two modules are equal when their names are both null or are equal strings; any object that
     * is not an AclModule, including null, gives false.
     */
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof AclModule)) {
            return false;
        }
        AclModule other = (AclModule) object;
        if ((this.moduleName != other.moduleName && (this.moduleName == null || !this.moduleName.equals(other.moduleName)))) {
            return false;
        }
        return true;
    }

    public String toString() {
        return "bean.AclModule[moduleName=" + moduleName + "]";
    }

    @Override
    public String _Key() {
        return "moduleName";
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
