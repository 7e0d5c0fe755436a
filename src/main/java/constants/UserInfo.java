package constants;

import bean.AclUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import service.Login;
import service.ParamStruct;

/**
 * The logged-in user with the codes of its duties and groups and the AclDutyModule rows its
 * duties grant.
 */
public class UserInfo implements Serializable {

    /**
     * Only an accepted login replaces this; a refused login keeps the earlier user.
     */
    private static UserInfo current;
    private AclUser user;
    private List<String> duties = new ArrayList<String>();
    /**
     * A raw list holding AclDutyModule rows, not Strings.
     */
    private List modules = new ArrayList();
    private List<String> groups = new ArrayList<String>();

    /** Checks the user and password through service.Login; null when they are refused. */
    public static UserInfo login(String userid, String password) {
        AclUser user = new AclUser(userid);
        // Login receives the id and password inside this AclUser, carried in the ParamStruct.
        user.setPassword(password);
        ParamStruct param = new ParamStruct();
        param.setData(user);
        UserInfo info = (UserInfo) new Login().callService(param).getData();
        if (info != null) {
            current = info;
        }
        return info;
    }

    /** The user of the last accepted login, or null before any. */
    public static UserInfo getCurrent() {
        return current;
    }

    public AclUser getUser() {
        return user;
    }

    public void setUser(AclUser user) {
        this.user = user;
    }

    public List<String> getDuties() {
        return duties;
    }

    public List getModules() {
        return modules;
    }

    public List<String> getGroups() {
        return groups;
    }
}
