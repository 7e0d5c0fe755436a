package component;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The program's robot: runs a form's walkthrough on a thread of its own, waiting between steps so
 * the user can follow them.
 */
public class RobotTester extends AbstractRobotTester {

    private final long delay;

    public RobotTester(long delay) {
        this.delay = delay;
    }

    /** Walks through the panel; returns the thread that does it. */
    public Thread run(AbstractPanel panel) {
        // Runs on its own thread, so invokeAndWait and the sleeps in each step do not freeze the
        // window.
        Thread thread = new Thread(() -> panel.runRobot(this), "Robot " + panel.getTitle());
        thread.start();
        return thread;
    }

    @Override
    public void displayTestNumber(int number, String description) {
        Logger.getLogger("global").log(Level.INFO, "Test " + number + ": " + description);
    }

    @Override
    protected void pause() {
        try {
            // delay is in milliseconds.
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and the walkthrough goes on without waiting.
            Thread.currentThread().interrupt();
        }
    }
}
