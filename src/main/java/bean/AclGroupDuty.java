/*
 * Join entity that links one AclGroup to one AclDuty, each link row carrying its own Integer seq
 * key. The group_code and duty_code columns point at the code columns of acl_group and acl_duty,
 * so a loaded row gives the related entities rather than bare codes. Identity uses seq only, so
 * the same group and duty pair stored under two seq values counts as two rows.
 */
package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import service.util.AbstractIBean;

@Entity
@Table(name = "acl_group_duty")
public class AclGroupDuty extends AbstractIBean implements Serializable {
    @Id
    @Column(name = "seq", nullable = false)
    private Integer seq;
    /**
     * Holds the AclGroup object, whose code fills group_code; no optional=false is set, so a null
     * here leaves the column empty.
     */
    @JoinColumn(name = "group_code", referencedColumnName = "code")
    @ManyToOne
    private AclGroup groupCode;
    /**
     * Holds the AclDuty object, whose code fills duty_code; a null is allowed by this mapping.
     */
    @JoinColumn(name = "duty_code", referencedColumnName = "code")
    @ManyToOne
    private AclDuty dutyCode;

    public AclGroupDuty() {
    }

    public AclGroupDuty(Integer seq) {
        this.seq = seq;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public AclGroup getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(AclGroup groupCode) {
        this.groupCode = groupCode;
    }

    public AclDuty getDutyCode() {
        return dutyCode;
    }

    public void setDutyCode(AclDuty dutyCode) {
        this.dutyCode = dutyCode;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (seq != null ? seq.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof AclGroupDuty)) {
            return false;
        }
        AclGroupDuty other = (AclGroupDuty) object;
        if ((this.seq != other.seq && (this.seq == null || !this.seq.equals(other.seq)))) {
            return false;
        }
        return true;
    }

    /**
     * Shows only seq, not the linked group or duty.
     */
    @Override
    public String toString() {
        return "bean.AclGroupDuty[seq=" + seq + "]";
    }

    @Override
    public String _Key() {
        return "seq";
    }
}
