/*
 * Exercises the forms end to end on an in-memory H2 database, seeded once with two loan types, two
 * help fields and two business rules. Each test builds its forms on the event thread through edt
 * and clicks their buttons or types into private fields found by reflection. It then checks both
 * the tables and the stored rows through DBClient and DBUtil. Dialogs that a click opens are found
 * from the test thread by polling the open windows. A click that blocks on a modal message is
 * started with later and awaited after the message is dismissed.
 */
package component;

import bean.BusinessRule;
import bean.Help;
import bean.HelpFields;
import bean.LoanType;

import constants.Constants;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ui.BusinessRuleForm;
import ui.EmployeeForm;
import ui.HelpForm;
import ui.LoanTypeForm;

import util.DBClient;
import util.DBUtil;

/**
 * The forms driven through their toolbar buttons, robot and dialogs, on an in-memory database.
 * Each test makes its own forms; they share the program's one EntityManager.
 */
public class FormsTest {

    @BeforeClass
    public static void seed() {
        // DB_CLOSE_DELAY=-1 keeps the H2 in-memory database alive while no connection is open;
        // both settings are made before the first persistBean.
        System.setProperty("db.url", "jdbc:h2:mem:forms3;DB_CLOSE_DELAY=-1");
        Constants.PERSISTENCE_UNIT = "setupPU";
        for (String name : new String[] {"EMERGENCY", "HOUSING"}) {
            LoanType type = new LoanType(name, "6");
            type.setDescription(name + " LOAN");
            DBClient.persistBean(type);
        }
        // Two help fields of EmployeeForm; the help form test expects its field table to show 2
        // rows.
        for (String field : new String[] {"lastName", "firstName"}) {
            HelpFields help = new HelpFields("EmployeeForm." + field, field, field.toUpperCase());
            help.setHelpName("Employee");
            DBClient.persistBean(help);
        }
        // One beforeSave rule each for LoanTypeForm and EmployeeForm: the business rule test
        // expects 2 rows at first, and 1 when only LoanTypeForm's rules are shown.
        for (String form : new String[] {"LoanTypeForm", "EmployeeForm"}) {
            BusinessRule rule = new BusinessRule();
            rule.setFormName(form);
            rule.setEventName("beforeSave");
            rule.setRule("return true;".getBytes());
            DBClient.persistBean(rule);
        }
    }

    @Test
    public void robotWalkthroughStoresANewLoanType() throws Exception {
        LoanTypeForm form = edt(LoanTypeForm::new);
        // The robot runs in its own thread, and join waits up to 60 seconds for it.
        Thread robot = new RobotTester(0).run(form);
        robot.join(60000);
        assertFalse("the walkthrough is stuck, e.g. on an error message", robot.isAlive());
        assertEquals("12", loanType("SALARY 12").getPayableFor());
        // indexOf with a new LoanType of the same name finds the listed row, so this lookup relies
        // on LoanType equality by that name.
        LoanType listed = (LoanType) form.getMasterList().get(form.getMasterList().indexOf(new LoanType("SALARY 12")));
        assertEquals("SALARY LOAN FOR 12 MONTHS", listed.getDescription());
        // The list index is a model row, and the table may be sorted, so it is converted to the
        // view row before column 1 is read.
        int row = form.getMasterTable().convertRowIndexToView(form.getMasterList().indexOf(listed));
        assertEquals("12 MONTH/S", edt(() -> form.getMasterTable().getValueAt(row, 1)));
    }

    @Test
    public void helpFormStoresTheContextAndShowsTheHelpFields() throws Exception {
        HelpForm form = edt(HelpForm::new);
        // The whole entry runs in one event-thread call, so save sees all three fields already
        // typed.
        edt(() -> {
            form.mainNewButton.doClick();
            type(form, "jTextFieldPallete2", "Loan Types");
            type(form, "jTextFieldPallete1", "ui.LoanTypeForm");
            type(form, "txtEdContext", "How to add a loan type");
            form.mainSaveButton.doClick();
            return null;
        });
        Help stored = (Help) DBUtil.getInstance().getSingleBean("SELECT a FROM Help a WHERE a.name = ?1", new Object[] {"Loan Types"});
        assertEquals("ui.LoanTypeForm", stored.getUsedClass());
        assertEquals("How to add a loan type", new String(stored.getContext()));
        edt(() -> {
            assertBeside(form, "nameLabel", "jTextFieldPallete2");
            assertBeside(form, "usedClassLabel", "jTextFieldPallete1");
            return null;
        });

        JDialog dialog = (JDialog) get(form, "dlgHelpField");
        // doClick returns while the dialog shows, so the help field dialog is not modal; it is
        // disposed before the row count is read.
        int rows = edt(() -> {
            ((JButton) get(form, "btnShowHelpFields")).doClick();
            assertTrue(dialog.isShowing());
            dialog.dispose();
            return ((JTable) get(form, "tblHelpField")).getRowCount();
        });
        assertEquals(2, rows);
    }

    @Test
    public void businessRuleFormStoresARuleAndShowsTheRulesOfAForm() throws Exception {
        BusinessRuleForm form = edt(BusinessRuleForm::new);
        assertEquals(2, (int) edt(() -> form.getMasterTable().getRowCount()));
        edt(() -> {
            form.mainNewButton.doClick();
            type(form, "txtRule", "payableFor is required");
            form.mainSaveButton.doClick();
            return null;
        });
        List<?> rules = DBClient.getList("SELECT a FROM BusinessRule a");
        // The two seeded rules plus the one just saved.
        assertEquals(3, rules.size());
        assertTrue(rules.stream().anyMatch(r -> Arrays.equals("payableFor is required".getBytes(), ((BusinessRule) r).getRule())));

        LoanTypeForm loanTypes = edt(LoanTypeForm::new);
        edt(() -> {
            BusinessRuleForm.showBusinessRuleForm(loanTypes);
            return null;
        });
        // showBusinessRuleForm returns on the event thread, so the dialog is awaited from the test
        // thread by polling.
        JDialog dialog = (JDialog) showing(BusinessRuleForm.class);
        BusinessRuleForm shown = find(dialog, BusinessRuleForm.class);
        assertEquals("Business Rule", dialog.getTitle());
        assertEquals(1, (int) edt(() -> shown.getMasterTable().getRowCount()));
        assertEquals("LoanTypeForm", ((BusinessRule) shown.getMasterList().get(0)).getFormName());
        edt(() -> {
            dialog.dispose();
            return null;
        });
    }

    @Test
    public void emptyMandatoryFieldRefusesSaveWithAMessage() throws Exception {
        EmployeeForm form = edt(EmployeeForm::new);
        edt(() -> {
            form.mainNewButton.doClick();
            type(form, "txtFirstName", "UNSAVED");
            return null;
        });
        // Started with later and not awaited, because the mandatory-field message is modal and
        // keeps doClick from returning until it is closed.
        FutureTask<Object> click = later(() -> {
            form.mainSaveButton.doClick();
            return null;
        });
        Window message = showing(JOptionPane.class);
        String text = edt(() -> {
            String shown = String.valueOf(find(message, JOptionPane.class).getMessage());
            message.dispose();
            return shown;
        });
        // Waits for doClick to return after the message was disposed, and fails if the save is
        // still blocked after 30 seconds.
        click.get(30, TimeUnit.SECONDS);
        assertTrue(text, text.contains("mandatory"));
        assertTrue(DBUtil.getInstance().selectBean("SELECT a FROM Employee a WHERE a.firstName = ?1", new Object[] {"UNSAVED"}).isEmpty());
    }

    @Test
    public void deleteRemovesTheRowAndRefreshDropsAnUnsavedEdit() throws Exception {
        LoanTypeForm form = edt(LoanTypeForm::new);
        edt(() -> {
            select(form, new LoanType("EMERGENCY"));
            form.mainDeleteButton.doClick();
            assertFalse(form.getMasterList().contains(new LoanType("EMERGENCY")));
            select(form, new LoanType("HOUSING"));
            type(form, "txtDescription", "CHANGED");
            assertEquals("CHANGED", ((LoanType) form.getBean()).getDescription());
            form.mainRefreshButton.doClick();
            return null;
        });
        // The delete was written to the database at once, not only removed from the list.
        assertNull(loanType("EMERGENCY"));
        LoanType listed = (LoanType) form.getMasterList().get(form.getMasterList().indexOf(new LoanType("HOUSING")));
        // Refresh reloaded the stored description and dropped the unsaved CHANGED, which also
        // never reached the database.
        assertEquals("HOUSING LOAN", listed.getDescription());
        assertEquals("HOUSING LOAN", loanType("HOUSING").getDescription());
    }

    private static LoanType loanType(String name) {
        return (LoanType) DBUtil.getInstance().getSingleBean("SELECT a FROM LoanType a WHERE a.loanType = ?1", new Object[] {name});
    }

    private static void select(AbstractPanel form, Object bean) {
        // indexOf gives a model index, while the selection needs the view index.
        int row = form.getMasterTable().convertRowIndexToView(form.getMasterList().indexOf(bean));
        form.getMasterTable().setRowSelectionInterval(row, row);
    }

    private static void type(Object form, String field, String text) throws Exception {
        ((JTextComponent) get(form, field)).setText(text);
    }

    /** The field is laid out on the row of its label. */
    private static void assertBeside(Object form, String label, String field) throws Exception {
        Component l = (Component) get(form, label);
        Component f = (Component) get(form, field);
        // Sizes the label's parent to its preferred size and lays it out, so positions exist
        // without a showing window. The label's vertical middle must then fall inside the field's
        // height. Example: a label at y 10 with height 16 has its middle at 18, which is inside a
        // field at y 8 with height 20.
        l.getParent().setSize(l.getParent().getPreferredSize());
        l.getParent().doLayout();
        int middle = l.getY() + l.getHeight() / 2;
        assertTrue(label + " " + field, f.getY() <= middle && middle < f.getY() + f.getHeight());
    }

    private static Object get(Object form, String field) throws Exception {
        // getDeclaredField looks only at the form's own class, so each name must be a field
        // declared there, not an inherited one.
        Field f = form.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(form);
    }

    /** The first showing window that holds a component of the type, waited for. */
    private static Window showing(Class<?> type) throws Exception {
        // Checks 200 times, 50 ms apart, for about 10 seconds in all before failing.
        for (int i = 0; i < 200; i++) {
            for (Window w : edt(Window::getWindows)) {
                if (w.isShowing() && find(w, type) != null) {
                    return w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no window shows a " + type.getSimpleName());
    }

    /**
     * Depth-first: returns the component itself when it matches, else the first match among its
     * descendants, else null.
     */
    private static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c)) {
            return type.cast(c);
        }
        for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
            T found = find(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T> FutureTask<T> later(Callable<T> call) {
        FutureTask<T> task = new FutureTask<T>(call);
        // Runs the call on the event thread and returns at once; the caller decides whether to
        // wait, and for how long.
        EventQueue.invokeLater(task);
        return task;
    }

    private static <T> T edt(Callable<T> call) throws Exception {
        try {
            // Waits up to 30 seconds. An Error or Exception thrown on the event thread, such as a
            // failed assertion, is rethrown here as itself, so the test fails with it.
            return later(call).get(30, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw (Exception) e.getCause();
        }
    }
}
