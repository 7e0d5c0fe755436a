package util;

import java.util.ArrayList;
import java.util.List;

/**
 * The program's calls to the database. Constants.IS_LOCAL and the service settings stay as
 * settings: the program holds no remote service, so every call goes through DBUtil.
 */
public class DBClient {

    /** Runs a SELECT and returns its rows; a DELETE or UPDATE is run and returns no rows. */
    public static List getList(String sql) {
        // Only the leading word decides, ignoring leading spaces and case.
        String verb = sql.trim().toUpperCase();
        if (verb.startsWith("DELETE") || verb.startsWith("UPDATE")) {
            runSQL(sql);
            // A new empty list for a statement, which returns no rows.
            return new ArrayList();
        }
        return DBUtil.getInstance().selectBean(sql, null);
    }

    public static Object getFirstRecord(String sql) {
        return DBUtil.getInstance().getSingleBean(sql, null);
    }

    public static void persistBean(Object bean) {
        DBUtil.getInstance().insertBean(bean, null);
    }

    /**
     * Each bean is stored in its own transaction, so a failure keeps the beans stored before it.
     */
    public static void persistBean(List beans) {
        for (Object bean : beans) {
            persistBean(bean);
        }
    }

    public static int runSQL(String sql) {
        return DBUtil.getInstance().executeUpdate(sql, null);
    }

    /** Refills the list in place, so whatever is bound to it shows the new rows. */
    public static void updateRecordList(String sql, List list) {
        // The query runs before the clear, so a failing query leaves the list as it was.
        List lst = getList(sql);
        list.clear();
        list.addAll(lst);
    }

    /** Reads again every stored record of the kind the list holds. */
    public static List getCacheRecords(List lst) {
        if (lst == null || lst.isEmpty()) {
            return new ArrayList();
        }
        // The kind is the first element's simple class name. For example, a list starting with a
        // LoanType runs "SELECT a FROM LoanType a".
        return getList("SELECT a FROM " + lst.get(0).getClass().getSimpleName() + " a");
    }

    public static List getCacheRecords(String sql) {
        return getList(sql);
    }
}
