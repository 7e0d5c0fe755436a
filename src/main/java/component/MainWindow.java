/*
 * Builds the main frame: a menu bar of fixed form entries plus one entry for each active report
 * read from the database, a toolbar, and a central area that holds one component at a time.
 * Choosing a form creates a new panel, swaps it into the central area and refills the toolbar with
 * that panel's main buttons. The panel on show is kept in a static field that the Tools menu reads
 * when an item is clicked, and showing the login panel clears it.
 */
package component;

import bean.Report;

import constants.Constants;

import java.awt.BorderLayout;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.jdesktop.application.FrameView;
import org.jdesktop.application.SingleFrameApplication;

import ui.BusinessRuleForm;
import ui.EmployeeForm;
import ui.GroupForm;
import ui.HelpForm;
import ui.LoanTypeForm;
import ui.LoginPanel;
import ui.ManagerLicenceDialog;
import ui.UserForm;

import util.DBUtil;

/**
 * The program's window: its menus open the forms and reports, its toolbar holds the shown form's
 * New, Save, Delete and Refresh. A menu item's name is the module that access control checks.
 */
public class MainWindow extends FrameView {

    /**
     * Set by the constructor, so it refers to the last window built.
     */
    public static MainWindow mainwindow;
    private static AbstractPanel displayedModule;
    private final JPanel modulePanel = new JPanel(new BorderLayout());
    private final JToolBar toolBar = new JToolBar();

    public MainWindow(SingleFrameApplication app) {
        super(app);
        mainwindow = this;
        getFrame().setTitle(Constants.appTitle);
        setMenuBar(createMenuBar());
        setToolBar(toolBar);
        setComponent(modulePanel);
        // The window opens on the login panel, with an empty toolbar.
        showLogin();
    }

    public static AbstractPanel getDisplayedModule() {
        return displayedModule;
    }

    private JMenuBar createMenuBar() {
        JMenuBar bar = new JMenuBar();
        JMenu file = new JMenu("File");
        file.add(item("Login", null, this::showLogin));
        file.add(item("Manage Licence", "ManagerLicenceDialog", () -> new ManagerLicenceDialog(getFrame()).setVisible(true)));
        file.add(item("Exit", null, () -> getApplication().exit()));
        bar.add(file);
        JMenu forms = new JMenu("Forms");
        forms.add(formItem("Employee", "EmployeeForm", EmployeeForm::new));
        forms.add(formItem("Group", "GroupForm", GroupForm::new));
        forms.add(formItem("User", "UserForm", UserForm::new));
        forms.add(formItem("Loan Type", "LoanTypeForm", LoanTypeForm::new));
        forms.add(formItem("Help", "HelpForm", HelpForm::new));
        forms.add(formItem("Business Rule", "BusinessRuleForm", BusinessRuleForm::new));
        bar.add(forms);
        JMenu reports = new JMenu("Reports");
        // Reports are read once, while the menu bar is built, so reports activated later do not
        // appear until a new window is built.
        for (Object obj : DBUtil.getInstance().selectBean("SELECT a FROM Report a WHERE a.active = ?1", new Object[] {Boolean.TRUE})) {
            Report report = (Report) obj;
            // The report name serves as the item's module name and as the class name that
            // showReport loads.
            reports.add(item(report.getReportLabel(), report.getReportName(), () -> showReport(report.getReportName())));
        }
        bar.add(reports);
        JMenu tools = new JMenu("Tools");
        // This is read when the item is clicked; it is null while the login panel is shown.
        tools.add(item("Business Rules of This Form", "BusinessRuleForm", () -> BusinessRuleForm.showBusinessRuleForm(displayedModule)));
        tools.add(item("Run Robot", "RobotTester", () -> {
            if (displayedModule != null) {
                // Each run uses its own robot, which waits 300 ms between steps on its own thread.
                new RobotTester(300).run(displayedModule);
            }
        }));
        bar.add(tools);
        return bar;
    }

    private static JMenuItem item(String label, String module, Runnable action) {
        JMenuItem item = new JMenuItem(label);
        // Items without a module (Login, Exit) get a null name.
        item.setName(module);
        item.addActionListener(evt -> action.run());
        return item;
    }

    private JMenuItem formItem(String label, String module, Supplier<AbstractPanel> form) {
        // The supplier runs on each click, so every choice shows a fresh panel.
        return item(label, module, () -> showModule(form.get()));
    }

    private static void showReport(String reportClass) {
        try {
            ((AbstractReport) Class.forName(reportClass).newInstance()).showReport();
        } catch (ReflectiveOperationException e) {
            Logger.getLogger("global").log(Level.SEVERE, null, e);
        }
    }

    public void showLogin() {
        // Cleared so that the Tools actions no longer act on the form that was shown before.
        displayedModule = null;
        show(new LoginPanel(), null);
    }

    /** Shows the form in the window, with its New, Save, Delete and Refresh in the toolbar. */
    public void showModule(AbstractPanel panel) {
        displayedModule = panel;
        show(panel, panel);
        getFrame().setTitle(Constants.appTitle + " - " + panel.getTitle());
    }

    private void show(JComponent component, AbstractPanel panel) {
        // The toolbar is emptied first so that the previous form's buttons go away.
        toolBar.removeAll();
        if (panel != null) {
            toolBar.add(panel.mainNewButton);
            toolBar.add(panel.mainSaveButton);
            toolBar.add(panel.mainDeleteButton);
            toolBar.add(panel.mainRefreshButton);
        }
        toolBar.repaint();
        modulePanel.removeAll();
        modulePanel.add(component, BorderLayout.CENTER);
        // The frame is resized to each new component and then centred on the screen.
        getFrame().pack();
        getFrame().setLocationRelativeTo(null);
    }
}
