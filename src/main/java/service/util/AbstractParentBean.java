package service.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

/**
 * A bean shown as a parent row of component.TreeTableModel. Its child rows are read once per
 * collection name, so collapsing removes the same objects that expanding inserted.
 */
@MappedSuperclass
public abstract class AbstractParentBean extends AbstractIBean {

    @Transient
    private boolean parent;
    @Transient
    private boolean expanded;
    /**
     * Filled once per collection name and never cleared, so rows added later show only on a new
     * bean.
     */
    @Transient
    private Map<String, List> childRecords = new HashMap<String, List>();

    public boolean isParent() {
        return parent;
    }

    public void setParent(boolean parent) {
        this.parent = parent;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List getChildRecords(String childCollection) {
        List lst = childRecords.get(childCollection);
        if (lst == null) {
            // A null result from _Children is stored as an empty list, so the lookup does not run
            // again.
            Collection coll = _Children(null, childCollection);
            lst = coll == null ? new ArrayList() : new ArrayList(coll);
            childRecords.put(childCollection, lst);
        }
        return lst;
    }
}
