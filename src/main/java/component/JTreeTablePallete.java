/*
 * Demo entry point that loads every Awb record, builds a hidden root with one node per record and
 * that record's AclUser children, and shows them in a JTreeTable inside a scrollable window.
 * Columns are registered on the ColumnHeader instance before the HierarchyModel is built, since
 * the model receives header.getHeaders().
 */
package component;

import bean.AclUser;

import component.jtreetable.ColumnHeader;
import component.jtreetable.HierarchyModel;
import component.jtreetable.HierarchyNode;
import component.jtreetable.JTreeTable;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;

import service.util.AbstractIBean;

import util.DBClient;

public class JTreeTablePallete {

    public static void main(String[] args) {

        JFrame frame = new JFrame("TreeTable");

        List dataVec = DBClient.getList("SELECT a FROM Awb a");
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("+");
        if (dataVec != null) {
            for (Object obj : dataVec) {
                AbstractIBean bean = (AbstractIBean) obj;
                HierarchyNode node = new HierarchyNode(bean, "formattedAwb");
                root.add(node);
                Collection lst = bean._Children(AclUser.class, "userDuty");
                // A null collection leaves the record as a childless node.
                if (lst != null) {
                    for (Object b : lst) {
                        HierarchyNode leaf = new HierarchyNode((AbstractIBean) b, "formattedAwb");
                        node.add(leaf);
                    }
                }
            }
        }
        ColumnHeader header = ColumnHeader.getInstance();
        // Five columns are appended, each given the same name twice followed by a display caption.
        header.appendHeader("formattedAwb", "formattedAwb", "AWB");
        header.appendHeader("origin", "origin", "Origin");
        header.appendHeader("destination", "destination", "Destination");
        header.appendHeader("pieces", "pieces", "Pieces");
        header.appendHeader("weight", "weight", "Weight");

        JTreeTable treeTable = new JTreeTable(new HierarchyModel(root, AclUser.class, "duties", header.getHeaders()));

        frame.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent we) {
                // Closing the window ends the whole JVM rather than only disposing of the frame.
                System.exit(0);
            }
        });

        frame.getContentPane().add(new JScrollPane(treeTable));
        frame.pack();
        frame.show();
    }
}
