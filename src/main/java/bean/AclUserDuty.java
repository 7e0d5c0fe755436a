package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import service.util.AbstractIBean;

import util.DBClient;

@Entity
@Table(name = "acl_user_duty")
public class AclUserDuty extends AbstractIBean implements Serializable {
    @Id
    @Column(name = "seq", nullable = false)
    private Integer seq;
    /**
     * Holds the AclUser joined on its userid column; AclUser's duty collection is mapped by this
     * field.
     */
    @JoinColumn(name = "userid", referencedColumnName = "userid")
    @ManyToOne
    private AclUser userid;
    @JoinColumn(name = "duty_code", referencedColumnName = "code")
    @ManyToOne
    private AclDuty dutyCode;

    public AclUserDuty() {
    }

    public AclUserDuty(Integer seq) {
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

    public AclDuty getDutyCode() {
        return dutyCode;
    }

    public void setDutyCode(AclDuty dutyCode) {
        this.dutyCode = dutyCode;
    }

    /**
     * Hash and equality use only seq, so rows whose seq is null all compare equal and hash to 0.
     */
    public int hashCode() {
        int hash = 0;
        hash += (seq != null ? seq.hashCode() : 0);
        return hash;
    }

    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof AclUserDuty)) {
            return false;
        }
        AclUserDuty other = (AclUserDuty) object;
        if ((this.seq != other.seq && (this.seq == null || !this.seq.equals(other.seq)))) {
            return false;
        }
        return true;
    }

    public String toString() {
        return "bean.AclUserDuty[seq=" + seq + "]";
    }

    @Override
    public String _Key() {
        return "seq";
    }

    /**
     * Builds the code literal from String.valueOf on the dutyCode object, with quotes doubled. It
     * then returns the found duty's description, or an empty string when no AclDuty matches.
     */
    public String getDutyDescription() {
        AclDuty duty = (AclDuty) DBClient.getFirstRecord("SELECT a FROM AclDuty a WHERE a.code='" + String.valueOf(dutyCode).replace("'", "''") + "'");
        if (duty == null) {
            return "";
        } else {
            return duty.getDescription();
        }
    }

}
