/*
 * Starts the whole program once through main on an in-memory H2 database, then drives the login
 * panel, menu access control and licence dialog through the windows it shows. start waits up to
 * sixty seconds for MainWindow.mainwindow to exist with a showing frame, and every test reads that
 * static window. Components are found with find, a recursive walk of the component tree;
 * onEventThread runs each step on the event thread with invokeAndWait and rethrows its exception,
 * and waitFor repeats a probe until it yields non-null. closeMessage waits for the program's
 * message dialog, closes it and returns its text. Login state set by one test stays in the program
 * for the others.
 */
package component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bean.AclDutyModule;
import bean.AclUser;
import bean.AclUserDuty;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import springbean.AAAConfig;

import ui.LoginPanel;
import ui.ManagerLicenceDialog;

import util.DBClient;
import util.DBUtil;

/**
 * The program started as the README starts it, on an empty in-memory database.
 */
public class StartTest {

    @BeforeClass
    public static void start() throws Exception {
        // The database URL must be set before main starts, since main reads and fills the
        // database.
        System.setProperty("db.url", "jdbc:h2:mem:start;DB_CLOSE_DELAY=-1");
        MainApplication.main(new String[0]);
        // Up to 600 checks 100 ms apart, sixty seconds; running out does not fail here, the first
        // test's assertion does.
        for (int i = 0; i < 600 && (MainWindow.mainwindow == null || !MainWindow.mainwindow.getFrame().isShowing()); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void aStartOnAnEmptyDatabaseFillsItAndOpensTheWindow() {
        assertTrue(MainWindow.mainwindow.getFrame().isShowing());
        assertEquals(4, DBClient.getList("SELECT a FROM Department a").size());
        assertEquals(2, DBClient.getList("SELECT a FROM PersonExperience a").size());
        assertEquals(2, DBClient.getList("SELECT a FROM PersonPositionHistory a").size());
        assertEquals(1, DBUtil.getInstance().selectBean("SELECT a FROM AclUser a WHERE a.userid = ?1", new Object[] {"ADMIN"}).size());
        // a second start finds the data and stores nothing again
        assertFalse(AAAConfig.config.isNewInstall());
    }

    @Test
    public void loginRefusesEmptyAndWrongInputAndAcceptsTheAdministrator() throws Exception {
        // The first LoginPanel in the frame's tree; its first text field, password field and
        // button are taken in tree order.
        LoginPanel login = onEventThread(() -> find(MainWindow.mainwindow.getFrame(), LoginPanel.class).get(0));
        JTextFieldPallete user = find(login, JTextFieldPallete.class).get(0);
        JPasswordField password = find(login, JPasswordField.class).get(0);
        AbstractButton button = find(login, AbstractButton.class).get(0);
        // Both fields empty.
        assertEquals("Please type your username and password.", clickForMessage(button));
        onEventThread(() -> {
            user.setText("ADMIN");
            password.setText("wrong");
            return null;
        });
        assertEquals("Invalid username or password.", clickForMessage(button));
        // A refused login leaves the Employee item disabled.
        assertFalse(menuItem("Employee").isEnabled());
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Everything printed during the good login is captured, and the finally block restores
        // System.out even if the step throws.
        System.setOut(new PrintStream(printed, true));
        try {
            // doClick runs inside the event-thread step, so the login completes before this
            // returns.
            onEventThread(() -> {
                password.setText("admin");
                button.doClick();
                return null;
            });
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("TEST ONLY"));
        assertTrue(menuItem("Employee").isEnabled());
        assertTrue(menuItem("Users List").isEnabled());
    }

    @Test
    public void accessControlEnablesOnlyThePermittedItems() throws Exception {
        // A clerk holding one duty, LOANS, whose only module is LoanTypeForm.
        AclUser clerk = new AclUser("CLERK", "PASS", "ANNA", "CRUZ", 'Y');
        DBClient.persistBean(clerk);
        AclDutyModule module = new AclDutyModule();
        module.setDutyCode("LOANS");
        module.setModuleName("LoanTypeForm");
        DBClient.persistBean(module);
        bean.AclDuty loans = new bean.AclDuty("LOANS");
        DBClient.persistBean(loans);
        AclUserDuty duty = new AclUserDuty();
        duty.setUserid(clerk);
        duty.setDutyCode(loans);
        DBClient.persistBean(duty);
        onEventThread(() -> {
            // Logs in as the clerk and reapplies access control to the whole menu bar.
            constants.UserInfo.login("CLERK", "PASS");
            util.AccessControlUtil.setAccessControl(MainWindow.mainwindow.getMenuBar());
            return null;
        });
        // Only the permitted item opens up; Employee and Users List stay disabled while Exit stays
        // enabled.
        assertTrue(menuItem("Loan Type").isEnabled());
        assertFalse(menuItem("Employee").isEnabled());
        assertFalse(menuItem("Users List").isEnabled());
        assertTrue(menuItem("Exit").isEnabled());
    }

    @Test
    public void theLicenceDialogRefusesAKeyFile() throws Exception {
        // An empty temporary file chosen as the key.
        File key = File.createTempFile("licence", ".key");
        ManagerLicenceDialog dialog = onEventThread(() -> new ManagerLicenceDialog(MainWindow.mainwindow.getFrame()));
        AbstractButton update = find(dialog, AbstractButton.class).get(0);
        // Queued rather than run inside a step, because the click opens a modal file chooser that
        // blocks the event thread's caller.
        SwingUtilities.invokeLater(update::doClick);
        JFileChooser chooser = waitFor(() -> {
            List<JFileChooser> choosers = new ArrayList<JFileChooser>();
            for (Window w : Window.getWindows()) {
                // The chooser is looked for in every showing window except the licence dialog
                // itself.
                if (w.isShowing() && w != dialog) {
                    choosers.addAll(find(w, JFileChooser.class));
                }
            }
            return choosers.isEmpty() ? null : choosers.get(0);
        });
        SwingUtilities.invokeLater(() -> {
            chooser.setSelectedFile(key);
            chooser.approveSelection();
        });
        assertEquals("Invalid Product Key!", closeMessage());
    }

    private static JMenuItem menuItem(String text) {
        for (JMenuItem item : find(MainWindow.mainwindow.getMenuBar(), JMenuItem.class)) {
            if (text.equals(item.getText())) {
                return item;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    private static String clickForMessage(AbstractButton button) throws Exception {
        // Queued for the same reason: the message dialog is modal and would block the step that
        // clicked.
        SwingUtilities.invokeLater(button::doClick);
        return closeMessage();
    }

    /** Waits for the message dialog the program shows, closes it and returns its message. */
    private static String closeMessage() throws Exception {
        JOptionPane pane = waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !find(w, JOptionPane.class).isEmpty()) {
                    return find(w, JOptionPane.class).get(0);
                }
            }
            return null;
        });
        onEventThread(() -> {
            // Disposing the dialog ends its modal wait; the message is still read from the pane
            // afterwards.
            SwingUtilities.getWindowAncestor(pane).dispose();
            return null;
        });
        return String.valueOf(pane.getMessage());
    }

    /**
     * Like Callable, a step that may throw a checked exception, run on the event thread.
     */
    private interface Step<T> {
        T run() throws Exception;
    }

    private static <T> T waitFor(Step<T> probe) throws Exception {
        // Up to 100 probes 100 ms apart, about ten seconds, before failing.
        for (int i = 0; i < 100; i++) {
            T found = onEventThread(probe);
            if (found != null) {
                return found;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("nothing appeared");
    }

    private static <T> T onEventThread(Step<T> step) throws Exception {
        // One-element holders, since the lambda can only use effectively final locals.
        List<T> result = new ArrayList<T>();
        List<Exception> failure = new ArrayList<Exception>();
        EventQueue.invokeAndWait(() -> {
            try {
                result.add(step.run());
            } catch (Exception e) {
                failure.add(e);
            }
        });
        if (!failure.isEmpty()) {
            throw failure.get(0);
        }
        return result.get(0);
    }

    private static <T> List<T> find(Component c, Class<T> cls) {
        List<T> found = new ArrayList<T>();
        if (cls.isInstance(c)) {
            found.add(cls.cast(c));
        }
        // A JMenu keeps its items in its popup menu, not as container children, so
        // getMenuComponents is used to reach them; the walk is depth-first and parents come before
        // children.
        Component[] children = c instanceof javax.swing.JMenu ? ((javax.swing.JMenu) c).getMenuComponents()
                : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        for (Component child : children) {
            found.addAll(find(child, cls));
        }
        return found;
    }
}
