package util;

import component.AbstractPanel;
import component.JCalendarPallete;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.List;

import javax.beans.binding.BindingContext;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Small helpers the panels share: messages, prompts, list refills and bound fields.
 */
public class PanelUtil {

    public static boolean isEmpty(String text) {
        // Whitespace counts as empty: both "" and "  " are empty.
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
        // Closing the dialog without choosing counts as No.
        return JOptionPane.showConfirmDialog(parent, message, "Confirm", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    /** Refills the target in place, so whatever is bound to it shows the new rows. */
    public static void setListData(List target, List source) {
        // If target and source are the same list, the clear empties both and nothing is added
        // back.
        target.clear();
        target.addAll(source);
    }

    /** A panel name without a package is a form of the ui package. */
    public static String getClassPath(String panel) {
        // "LoanTypeForm" becomes "ui.LoanTypeForm", while "ui.HelpForm" stays as given.
        return panel.indexOf('.') < 0 ? "ui." + panel : panel;
    }

    /** The AbstractPanel that holds the component. */
    public static AbstractPanel getActivePanel(Component component) {
        // Null when the component has no AbstractPanel among its ancestors.
        return (AbstractPanel) SwingUtilities.getAncestorOfClass(AbstractPanel.class, component);
    }

    /**
     * Puts a label at grid (x, y) of the panel and, right of it, the field bound to the property of
     * the table's selected row.
     */
    public static void addField(JPanel panel, BindingContext context, JTable table, String label, JComponent field,
            String property, String targetProperty, int x, int y) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = x;
        gridBagConstraints.gridy = y;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // A label in column 0 gets a 2-pixel left gap. Labels further right get 15 pixels to set
        // each label and field pair apart.
        gridBagConstraints.insets = new Insets(0, x == 0 ? 2 : 15, 2, 0);
        panel.add(new JLabel(label), gridBagConstraints);
        // The binding takes effect only when the context's bind() runs.
        context.addBinding(table, "${selectedElement." + property + "}", field, targetProperty);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = x + 1;
        gridBagConstraints.gridy = y;
        // Text fields are widened by 150 pixels; a JCalendarPallete keeps its own width.
        gridBagConstraints.ipadx = field instanceof JCalendarPallete ? 0 : 150;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 2, 0);
        panel.add(field, gridBagConstraints);
    }
}
