package bean;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import service.util.AbstractIBean;

import util.DBClient;

@Entity
@Table(name = "acl_user")
public class AclUser extends AbstractIBean implements Serializable {
    @Id
    @Column(name = "userid", nullable = false, length = 30)
    private String userid;
    @Column(name = "password", nullable = false, length = 30)
    private String password;
    @Column(name = "firstname", nullable = false, length = 50)
    private String firstname;
    @Column(name = "lastname", nullable = false, length = 50)
    private String lastname;
    @Column(name = "active", nullable = false, length = 1)
    private char active;
    /**
     * Both collections are the inverse side of the userid join column in AclUserGroup and
     * AclUserDuty, so links are persisted through those rows, not through these lists.
     */
    @OneToMany(mappedBy = "userid")
    private Collection<AclUserGroup> aclUserGroupCollection;
    @OneToMany(mappedBy = "userid")
    private Collection<AclUserDuty> aclUserDutyCollection;

    /**
     * This is the criteria key that _Children recognises; as a static field it is not a persistent
     * column.
     */
    public static final transient String USER_DUTIES = "duties";

    public AclUser() {
    }

    public AclUser(String userid) {
        this.userid = userid;
    }

    /**
     * Fills every non-null column; the two link collections stay unset.
     */
    public AclUser(String userid, String password, String firstname, String lastname, char active) {
        this.userid = userid;
        this.password = password;
        this.firstname = firstname;
        this.lastname = lastname;
        this.active = active;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public char getActive() {
        return active;
    }

    public void setActive(char active) {
        this.active = active;
    }

    public Collection<AclUserGroup> getAclUserGroupCollection() {
        return aclUserGroupCollection;
    }

    public void setAclUserGroupCollection(Collection<AclUserGroup> aclUserGroupCollection) {
        this.aclUserGroupCollection = aclUserGroupCollection;
    }

    public Collection<AclUserDuty> getAclUserDutyCollection() {
        return aclUserDutyCollection;
    }

    public void setAclUserDutyCollection(Collection<AclUserDuty> aclUserDutyCollection) {
        this.aclUserDutyCollection = aclUserDutyCollection;
    }

    /**
     * Hash and equality use only userid; two users with null ids compare equal, and a null userid
     * hashes to 0.
     */
    public int hashCode() {
        int hash = 0;
        hash += (userid != null ? userid.hashCode() : 0);
        return hash;
    }

    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof AclUser)) {
            return false;
        }
        AclUser other = (AclUser) object;
        if ((this.userid != other.userid && (this.userid == null || !this.userid.equals(other.userid)))) {
            return false;
        }
        return true;
    }

    public String toString() {
        return "bean.AclUser[userid=" + userid + "]";
    }

    @Override
    public String _Key() {
        return "userid";
    }

    /**
     * Only criteria equal to USER_DUTIES return data; any other string gives null, and a null
     * string throws NullPointerException. The cls argument is not used.
     */
    @Override
    public Collection _Children(Class cls, String additionalCriteria) {
        if (additionalCriteria.equals(USER_DUTIES)) {
            Collection coll = getAclUserDutyCollection();
            // Calling size() makes a lazily fetched JPA collection load its elements before the
            // collection leaves this method.
            coll.size();
            return coll;
        }
        return null;

    }

    /**
     * Runs a JPQL query for the Person with this userid and returns the first match as given by
     * DBClient.getFirstRecord, cast to Person.
     */
    public Person getPerson() {
        // quotes are doubled so the id stays inside the query literal
        String id = userid == null ? null : userid.replace("'", "''");
        return (Person) DBClient.getFirstRecord("SELECT a FROM Person a WHERE a.userid='" + id + "'");
    }
}
