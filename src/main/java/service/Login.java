/*
 * Checks a user id and password against the AclUser table by building a JPQL query from the
 * escaped values. On a match it builds a UserInfo holding the stored user, each duty code, the
 * AclDutyModule rows for each duty, and each group code. That UserInfo becomes the returned data.
 * When nothing matches, the ReturnStruct comes back with no data set.
 */
package service;

import bean.AclUser;
import bean.AclUserDuty;
import bean.AclUserGroup;

import constants.UserInfo;

import java.util.Collection;
import java.util.List;

import util.DBUtil;

public class Login implements IService {

    @Override
    public ReturnStruct callService(ParamStruct param) {
        ReturnStruct ret = new ReturnStruct();
        // The request data must be an AclUser carrying the typed user id and password; any other
        // type throws ClassCastException here.
        AclUser user = (AclUser) param.getData();
         String sql = "SELECT a FROM AclUser a WHERE a.userid='" +escape(user.getUserid())+"' "
                 + "AND a.password='"+escape(user.getPassword())+"'";
         // The variable now holds the stored entity, or null when no row matches both values.
         user = (AclUser) DBUtil.getInstance().getSingleBean(sql, null);
         if(user != null) {
             UserInfo userInfo = new UserInfo();
             userInfo.setUser(user);
             Collection<AclUserDuty> coll = user.getAclUserDutyCollection();
             if(coll != null){
                 coll.size();
                 // For each duty, its code is recorded and every AclDutyModule row with that code
                 // is appended to the modules, so two duties sharing a module add it twice.
                 for(AclUserDuty duty : coll) {
                     String dutyCode = duty.getDutyCode().getCode();
                     userInfo.getDuties().add(dutyCode);
                     List lst = DBUtil.getInstance().selectBean("SELECT a FROM AclDutyModule"
                             + " a WHERE a.dutyCode='" + dutyCode + "'", null);
                     userInfo.getModules().addAll(lst);
                 }
                 
             }
             Collection<AclUserGroup> coll2 = user.getAclUserGroupCollection();
             if (coll2 != null) {
                 coll2.size();
                 for (AclUserGroup group : coll2) {
                     userInfo.getGroups().add(group.getGroupCode().getCode());
                 }
             }
             ret.setData(userInfo);
         }
        return ret;
    }

    // Doubles single quotes so the value stays inside its JPQL string literal
    private static String escape(String value) {
        // For example, O'Brien becomes O''Brien, which JPQL reads back as one quote.
        return value == null ? null : value.replace("'", "''");
    }
    
}
