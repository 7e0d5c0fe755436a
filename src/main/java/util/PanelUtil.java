package util;

import component.AbstractPanel;

import java.awt.Component;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Small helpers the panels share: messages, prompts and list refills.
 */
public class PanelUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static void showError(Component parent, String message) {
        JOptionPane.showMessageDialog(parent, message, "Error", JOptionPane.ERROR_MESSAGE);
    }

    public static void showMessage(Component parent, String message) {
        JOptionPane.showMessageDialog(parent, message, "Message", JOptionPane.INFORMATION_MESSAGE);
    }

    /** Asks the user to go on; true when the answer is Yes. */
    public static boolean showPrompt(Component parent, String message) {
        return JOptionPane.showConfirmDialog(parent, message, "Confirm", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    /** Refills the target in place, so whatever is bound to it shows the new rows. */
    public static void setListData(List target, List source) {
        target.clear();
        target.addAll(source);
    }

    /** A panel name without a package is a form of the ui package. */
    public static String getClassPath(String panel) {
        return panel.indexOf('.') < 0 ? "ui." + panel : panel;
    }

    /** The AbstractPanel that holds the component. */
    public static AbstractPanel getActivePanel(Component component) {
        return (AbstractPanel) SwingUtilities.getAncestorOfClass(AbstractPanel.class, component);
    }
}
