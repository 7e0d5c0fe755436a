/*
 * Builds a two-level JTree from a list of beans: each bean becomes a top-level node, and the
 * collection returned by its _Children call with cls and additionalCriteria becomes that node's
 * leaves. Both levels are labelled through HierarchyNode with the property name formattedAwb. Only
 * the three-argument constructor builds the model; the setters just store values and do not
 * rebuild the tree.
 */
package component;

import bean.AclUser;

import component.jtreetable.HierarchyNode;

import java.util.Collection;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import service.util.AbstractIBean;

import util.DBClient;

public class JTreeListPallete extends JTree {

    /**
     * Shared root label; the root is hidden, so the top-level beans form the first visible level.
     */
    private static String rootName = "+";
    private List dataVec;
    private Class cls;
    private String additionalCriteria;

    /**
     * Keeps whatever model the no-argument JTree constructor installs.
     */
    public JTreeListPallete() {
    }

    public JTreeListPallete(List dataVec, Class cls, String additionalCriteria) {
        this.dataVec = dataVec;
        this.cls = cls;
        this.additionalCriteria = additionalCriteria;
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(rootName);
        if (dataVec != null) {
            for (Object obj : dataVec) {
                AbstractIBean bean = (AbstractIBean) obj;
                HierarchyNode node = new HierarchyNode(bean, "formattedAwb");
                root.add(node);
                // A null result adds no leaves; the leaves are not asked for children of their
                // own, so the tree stops at two levels.
                Collection lst = bean._Children(cls, additionalCriteria);
                if (lst != null) {
                    for (Object b : lst) {
                        HierarchyNode leaf = new HierarchyNode((AbstractIBean) b, "formattedAwb");
                        node.add(leaf);
                    }
                }
            }
        }

        setModel(new DefaultTreeModel(root));
        setRootVisible(false);

    }

    /**
     * Demo that loads every AclUser and shows each one with its duties as leaves in a window.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame("TEST");

        List lst = DBClient.getList("SELECT a FROM AclUser a");
        System.out.println("LIST SIZE === " + lst.size());
        JTreeListPallete jtree = new JTreeListPallete(lst, AclUser.class, "duties");
        frame.getContentPane().add(jtree);
        frame.pack();
        frame.setVisible(true);
    }

    public String getAdditionalCriteria() {
        return additionalCriteria;
    }

    public void setAdditionalCriteria(String additionalCriteria) {
        this.additionalCriteria = additionalCriteria;
    }

    public Class getCls() {
        return cls;
    }

    public void setCls(Class cls) {
        this.cls = cls;
    }

    public List getDataVec() {
        return dataVec;
    }

    public void setDataVec(List dataVec) {
        this.dataVec = dataVec;
    }
}
