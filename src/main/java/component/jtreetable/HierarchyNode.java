package component.jtreetable;

import javax.swing.tree.DefaultMutableTreeNode;

import service.util.AbstractIBean;

import util.BeanUtil;

/**
 * A tree node that holds a bean and shows one of its properties, e.g.
 * {@code new HierarchyNode(awb, "formattedAwb")} shows the AWB number. A bean without that
 * property shows its toString().
 */
public class HierarchyNode extends DefaultMutableTreeNode {

    private final String property;

    public HierarchyNode(AbstractIBean bean, String property) {
        // The bean is the node's user object, which getBean casts back.
        super(bean);
        this.property = property;
    }

    public AbstractIBean getBean() {
        return (AbstractIBean) getUserObject();
    }

    public String getProperty() {
        return property;
    }

    @Override
    public String toString() {
        Object bean = getUserObject();
        if (bean == null) {
            // A node without a bean shows empty text.
            return "";
        }
        try {
            // A null property value shows as "null".
            return String.valueOf(BeanUtil.getPropertyValue(bean, property));
        } catch (IllegalArgumentException e) {
            // the bean has no such property, e.g. an AclUser shown by "formattedAwb"
            return bean.toString();
        }
    }
}
