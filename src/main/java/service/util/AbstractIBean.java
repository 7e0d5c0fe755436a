package service.util;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;

import util.BeanUtil;
import util.DBUtil;

/**
 * Base of every bean: the key is read through the property that _Key() names, and a bean whose
 * Integer key is still null gets the next key when it is persisted.
 */
@MappedSuperclass
public abstract class AbstractIBean implements IBean, Serializable {

    /**
     * The last key given out per root entity class. It is kept for the whole run, across
     * transactions.
     */
    private static final Map<Class, Integer> lastKeys = new HashMap<Class, Integer>();

    public abstract String _Key();

    public Object keyVal() {
        return BeanUtil.getPropertyValue(this, _Key());
    }

    public Collection _Children(Class cls, String additionalCriteria) {
        return null;
    }

    @PrePersist
    public void assignKey() {
        // Only a null Integer key is filled in; keys of other types must be set before persisting.
        if (keyVal() == null && BeanUtil.getPropertyType(this, _Key()) == Integer.class) {
            BeanUtil.setPropertyValue(this, _Key(), nextKey(getClass(), _Key()));
        }
    }

    /**
     * The next key is one past both the highest stored key and the last one given out, so rows
     * created in one transaction before any is committed get different keys.
     */
    public static synchronized Integer nextKey(Class cls, String key) {
        // subclasses share the table of their root entity, e.g. Employee rows are Person rows
        while (cls.getSuperclass().isAnnotationPresent(Entity.class)) {
            cls = cls.getSuperclass();
        }
        Object max = DBUtil.getInstance().getSingleBean("SELECT MAX(a." + key + ") FROM " + cls.getSimpleName() + " a", null);
        // An empty table gives a null MAX, so the first key is 1. With a highest key of 41, the
        // next is 42.
        int next = max == null ? 1 : ((Number) max).intValue() + 1;
        Integer last = lastKeys.get(cls);
        // If 42 was already given out but not yet committed, the next key is 43.
        if (last != null && last >= next) {
            next = last + 1;
        }
        lastKeys.put(cls, next);
        return next;
    }
}
