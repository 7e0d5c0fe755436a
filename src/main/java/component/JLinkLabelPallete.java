/*
 * Shows a label styled as an underlined blue link that opens a dialog holding a panel loaded from
 * the class named by linkPanel. The dialog title combines the label's title, or its plain text,
 * with the current text of the linked IGetText field. The dialog is taken from the nearest
 * enclosing AbstractPanel, while the hosted panel is built once and reused on later clicks. When
 * the dialog closes, the list behind the linked combo box is reloaded, and panels implementing
 * PopupPanelIntr receive their context after the dialog is shown.
 */
package component;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import util.DBClient;
import util.PanelUtil;

public class JLinkLabelPallete extends JLabel {

    /**
     * Resolved through PanelUtil.getClassPath in the click handler and again inside showPopup
     * before the class is loaded.
     */
    private String linkPanel;
    /**
     * Supplies the id shown in the dialog title; the close handler also casts it to
     * JComboBoxPallete to reload its list.
     */
    private IGetText linkFor;
    /**
     * Plain label text kept apart from the HTML given to JLabel, so dialog titles use the readable
     * text.
     */
    private String text = "";
    private String id;
    /**
     * Created on the first successful load and reused by later popups.
     */
    private JPanel pnl;
    private String title;
    /**
     * Used to tell the first popup from later ones; the dialog itself is fetched from the parent
     * panel on each click.
     */
    private JDialog dialog;
    private AbstractPanel panel;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public IGetText getLinkFor() {
        return linkFor;
    }

    @Override
    public void setText(String text) {
        String fontSize = "";
        // getFont returns null before the look and feel installs a font, and the size is then left
        // empty.
        if (getFont() != null) {
            fontSize = getFont().getSize() + "";
        }
        this.text = text;
        // Wraps the plain text in an underlined blue HTML font tag so the label reads as a link.
        // The font size goes into the tag's style, so a 12 pt font gives "font-size:12pt".
        text = "<html><u><font color=blue style='font-size:" + fontSize + "pt'>" + text + "</font></u></html>";
        super.setText(text);
    }

    public void setLinkFor(IGetText component) {
        this.linkFor = component;
    }

    public String getLinkPanel() {
        return linkPanel;
    }

    public void setLinkPanel(String linkPanel) {
        this.linkPanel = linkPanel;
    }

    public JLinkLabelPallete() {
        try {
            super.setText(text);
            addMouseListener(new MouseAdapter() {

                @Override
                public void mouseEntered(MouseEvent event) {
                    JLabel lbl = (JLabel) event.getSource();
                    lbl.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                }

                @Override
                public void mouseExited(MouseEvent event) {
                    JLabel lbl = (JLabel) event.getSource();
                    lbl.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }

                @Override
                public void mouseClicked(MouseEvent e) {
                    String clsPath = PanelUtil.getClassPath(linkPanel);
                    id = linkFor.getText();
                    String label;
                    // A blank id gives just the title, or the plain text when no title is set;
                    // otherwise the id is appended in brackets, so title "Customer" with id "42"
                    // gives "Customer [42]".
                    if (id == null || id.trim().length() == 0) {
                        label = title;
                        if (title == null) {
                            label = text;
                        }
                        showPopup(label, clsPath);
                    } else {
                        label = title + " [" + id + "]";
                        if (title == null) {
                            label = text + " [" + id + "]";
                        }
                        showPopup(label, clsPath);
                    }

                }
            });
        } catch (Exception e) {
            Logger.getLogger("global").log(Level.SEVERE, null, e);
        }
    }

    private void showPopup(String name, String clsStr) {

        if (pnl == null) {
            try {
                // Reflection needs the loaded class to have an accessible no-argument constructor.
                Class cls = Class.forName(PanelUtil.getClassPath(clsStr));
                pnl = (JPanel) cls.newInstance();
                pnl.updateUI();
                // The nearest AbstractPanel ancestor supplies the dialog that hosts the popup.
                panel = getParentPanel(getParent());

            } catch (Exception ex) {
                Logger.getLogger("global").log(Level.SEVERE, null, ex);
            }
        }
        // The close listener is added on the first click only, so one reload runs when the dialog
        // closes.
        boolean firstClick = dialog == null;
        dialog = panel.getDialog();
        if (firstClick) dialog.addWindowListener(new java.awt.event.WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                super.windowClosing(e);

                try {
                    // Any failure here, including a linked field that is not a JComboBoxPallete,
                    // is logged and the reload is skipped.
                    JComboBoxPallete box = (JComboBoxPallete) linkFor;
                    String sql = box.getSql();
                    List lst = box.getList();
                    // The cache records are fetched before the list is cleared, because with no
                    // SQL they are derived from the list's current contents.
                    if (PanelUtil.isEmpty(sql)) {
                        List tmp = DBClient.getCacheRecords(lst);
                        if (lst != null && lst.size() > 0) {
                            lst.clear();
                        }
                        lst.addAll(tmp);
                    } else {
                        List tmp = DBClient.getCacheRecords(sql);
                        if (lst != null && lst.size() > 0) {
                            lst.clear();
                        }
                        lst.addAll(tmp);
                    }
                } catch (Exception exp) {
                    Logger.getLogger("global").log(Level.SEVERE, null, exp);
                    System.out.println("Popup not configure for refresh");
                }
            }
        });
        dialog.setLayout(new GridLayout());
        dialog.setTitle(name);
        // The shared dialog may still hold other content, so it is emptied before this panel is
        // added.
        dialog.getContentPane().removeAll();
        dialog.getContentPane().add(pnl);
        dialog.pack();
        pnl.updateUI();
        if (pnl instanceof PopupPanelIntr) {
            // Queued so that callPopup runs from the event queue after setVisible below has been
            // called.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    callPopup();
                }
            });
        }
        dialog.setVisible(true);
    }

    private void callPopup() {
        PopupPanelIntr pop = (PopupPanelIntr) pnl;
        // Passes the raw title, not the composed dialog title, along with the host panel, the
        // linked field and this label.
        pop.callPopup(panel, linkFor, title, this);
    }

    /**
     * Climbs getParent from the given container, checking the container itself first, and returns
     * the first AbstractPanel found.
     */
    private AbstractPanel getParentPanel(Container cont) {
        if (cont instanceof AbstractPanel) { //recursive call for find parent panel
            return (AbstractPanel) cont;
        } else {
            return getParentPanel(cont.getParent());
        }
    }
}
