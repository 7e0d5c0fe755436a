/*
 * Maps acl_duty_module rows, each pairing a duty code with a module name under an Integer seq key.
 * Equality and hashing use seq only, so two rows naming the same duty and module are still
 * distinct objects when their seq values differ.
 */
package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import service.util.AbstractIBean;

/**
 * A module that a duty opens. dutyCode holds the duty's code as plain text, which is how
 * service.Login looks the rows up.
 */
@Entity
@Table(name = "acl_duty_module")
public class AclDutyModule extends AbstractIBean implements Serializable {
    /**
     * No generation strategy is mapped, so the caller assigns seq before the row is stored.
     */
    @Id
    @Column(name = "seq", nullable = false)
    private Integer seq;
    @Column(name = "duty_code")
    private String dutyCode;
    @Column(name = "module_name")
    private String moduleName;

    public AclDutyModule() {
    }

    public AclDutyModule(Integer seq) {
        this.seq = seq;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public String getDutyCode() {
        return dutyCode;
    }

    public void setDutyCode(String dutyCode) {
        this.dutyCode = dutyCode;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (seq != null ? seq.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof AclDutyModule)) {
            return false;
        }
        AclDutyModule other = (AclDutyModule) object;
        // Two instances that both have a null seq count as equal here.
        if ((this.seq != other.seq && (this.seq == null || !this.seq.equals(other.seq)))) {
            return false;
        }
        return true;
    }

    /**
     * Shows only seq; for seq 7 it gives "bean.AclDutyModule[seq=7]", without the duty or module
     * name.
     */
    @Override
    public String toString() {
        return "bean.AclDutyModule[seq=" + seq + "]";
    }

    /**
     * Must match the field name seq exactly.
     */
    @Override
    public String _Key() {
        return "seq";
    }
}
