package component.listener;

import java.util.EventObject;

/**
 * Tells a CrudListener what a panel has just done with its record.
 */
public class CrudEvent extends EventObject {

    /**
     * The codes a CrudEvent carries, passed to the constructor and read back by getEvent.
     */
    public static final int NEW = 0;
    public static final int SAVE = 1;
    public static final int DELETE = 2;
    public static final int REFRESH = 3;
    private final int event;

    public CrudEvent(Object source, int event) {
        super(source);
        this.event = event;
    }

    public int getEvent() {
        return event;
    }
}
