package component;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

/**
 * Drives a form's walkthrough (AbstractPanel.runRobot) through its real components, each step
 * on the event thread, as a user would.
 */
public abstract class AbstractRobotTester {

    /** Tells which step of the walkthrough comes next. */
    public abstract void displayTestNumber(int number, String description);

    /** Runs between steps, e.g. to let the user follow them. */
    protected abstract void pause();

    /**
     * Runs the step on the event thread and waits for it, so the next step sees its effect, then
     * pauses. Off the event thread, an interrupt or an exception thrown by the step comes back as
     * IllegalStateException.
     */
    protected void onEventThread(Runnable step) {
        if (EventQueue.isDispatchThread()) {
            step.run();
        } else {
            try {
                EventQueue.invokeAndWait(step);
            } catch (InterruptedException | InvocationTargetException e) {
                throw new IllegalStateException(e);
            }
        }
        pause();
    }

    public void clickButton(AbstractButton button) {
        onEventThread(() -> button.doClick());
    }

    public void typeText(JTextComponent field, String text) {
        onEventThread(() -> {
            // The field takes focus before its text changes, as it would when a user types into
            // it.
            field.requestFocusInWindow();
            field.setText(text);
        });
    }

    public void setCode(JComboBoxPallete combo, String code) {
        onEventThread(() -> combo.setCode(code));
    }

    public void setDate(JCalendarPallete calendar, Date date) {
        onEventThread(() -> calendar.setDate(date));
    }

    public void setActiveTab(JTabbedPane tab, int index) {
        onEventThread(() -> tab.setSelectedIndex(index));
    }

    /** Shows the tab, then walks through the sub-panel on it. */
    public void setActiveTab(JTabbedPane tab, int index, AbstractSubPanel subPanel) {
        // The tab is selected, with its pause, before any step of the sub-panel begins.
        setActiveTab(tab, index);
        subPanel.runRobot(this);
    }
}
