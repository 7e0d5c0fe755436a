package bean;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.PostPersist;
import javax.persistence.Table;

import service.util.AbstractIBean;

import util.DBUtil;

@Entity
@Table(name = "acl_user_group")
public class AclUserGroup extends AbstractIBean implements Serializable {
    @Id
    @Column(name = "seq", nullable = false)
    private Integer seq;
    @JoinColumn(name = "userid", referencedColumnName = "userid")
    @ManyToOne
    private AclUser userid;
    @JoinColumn(name = "group_code", referencedColumnName = "code")
    @ManyToOne
    private AclGroup groupCode;

    /**
     * Runs after the insert has been made; both groupCode and userid must be set, or the
     * dereferences in the two queries throw NullPointerException.
     */
    @PostPersist
    public void saveDuties() {
        //find if the groupduty of the groupcode is already exists on user duty
        List allGroupDuties = DBUtil.getInstance().selectBean("SELECT a FROM AclGroupDuty a WHERE a.groupCode.code='" + String.valueOf(groupCode.getCode()).replace("'", "''") + "'", null);
        // The user's duties are read once, before any inserts, and the loop below compares against
        // this snapshot.
        List allUserDuties = DBUtil.getInstance().selectBean("SELECT a FROM AclUserDuty a WHERE a.userid.userid='" + String.valueOf(userid.getUserid()).replace("'", "''") + "'", null);

        // Example: the group grants duties A, B and C and the user already has B, so new rows are
        // inserted for A and C only.
        for (Iterator it = allGroupDuties.iterator(); it.hasNext();) {
            AclGroupDuty groupDuty = (AclGroupDuty) it.next();
            if (!dutyExist(groupDuty, allUserDuties)) {
                AclUserDuty newDuty = new AclUserDuty();
                newDuty.setDutyCode(groupDuty.getDutyCode());
                newDuty.setUserid(userid);
                DBUtil.getInstance().insertBean(newDuty, null);
            }
        }
    }

    /**
     * This is a linear scan matching on the duty code string; each user duty's dutyCode and its
     * code must be non-null, or the comparison throws.
     */
    private boolean dutyExist(AclGroupDuty duty, List userDuties) {
        for (Iterator it = userDuties.iterator(); it.hasNext();) {
            AclUserDuty userDuty = (AclUserDuty) it.next();
            if (userDuty.getDutyCode().getCode().equals(duty.getDutyCode().getCode())) {
                return true;
            }
        }
        return false;
    }

    public AclUserGroup() {
    }

    public AclUserGroup(Integer seq) {
        this.seq = seq;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public AclUser getUserid() {
        return userid;
    }

    public void setUserid(AclUser userid) {
        this.userid = userid;
    }

    public AclGroup getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(AclGroup groupCode) {
        this.groupCode = groupCode;
    }

    /**
     * Identity rests on seq alone; a null seq hashes to 0.
     */
    public int hashCode() {
        int hash = 0;
        hash += (seq != null ? seq.hashCode() : 0);
        return hash;
    }

    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof AclUserGroup)) {
            return false;
        }
        AclUserGroup other = (AclUserGroup) object;
        if ((this.seq != other.seq && (this.seq == null || !this.seq.equals(other.seq)))) {
            return false;
        }
        return true;
    }

    public String toString() {
        return "bean.AclUserGroup[seq=" + seq + "]";
    }

    @Override
    public String _Key() {
        return "seq";
    }

    /**
     * Returns an empty string instead of failing when no group is linked.
     */
    public String getGroupName() {
        if (getGroupCode() == null) {
            return "";
        } else {
            return getGroupCode().getGroupName();
        }
    }
}
