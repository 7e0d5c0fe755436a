package util;

import bean.AclDutyModule;

import constants.UserInfo;

import java.awt.Component;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Enables each named menu item only when the logged-in user's duties grant the module of that
 * name; items without a name (Login, Exit) stay as they are.
 */
public class AccessControlUtil {

    public static void setAccessControl(JMenuBar menuBar) {
        Set<String> modules = new HashSet<String>();
        UserInfo info = UserInfo.getCurrent();
        // Without a current user the set stays empty, so every named item is disabled.
        if (info != null) {
            for (Object module : info.getModules()) {
                modules.add(((AclDutyModule) module).getModuleName());
            }
        }
        for (Component c : menuBar.getComponents()) {
            setAccessControl(c, modules);
        }
    }

    private static void setAccessControl(Component c, Set<String> modules) {
        // A JMenu is also a JMenuItem, so a named menu is switched too. Its items are still
        // visited below.
        if (c instanceof JMenuItem && c.getName() != null) {
            c.setEnabled(modules.contains(c.getName()));
        }
        if (c instanceof JMenu) {
            for (Component item : ((JMenu) c).getMenuComponents()) {
                setAccessControl(item, modules);
            }
        }
    }
}
