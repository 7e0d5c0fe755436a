/*
 * Shows and edits a Date in a formatted text field, and repeats each value change under the
 * property name date so listeners can follow the field as a date.
 */
package component;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;

/**
 * A date field (MM/dd/yyyy) whose date property fires a PropertyChange "date".
 */
public class JCalendarPallete extends JFormattedTextField {

    public JCalendarPallete() {
        super(new SimpleDateFormat("MM/dd/yyyy"));
        setColumns(10);
        // The field's own "value" event is forwarded as "date", so typed edits reach date
        // listeners as well.
        addPropertyChangeListener("value", evt -> firePropertyChange("date", evt.getOldValue(), evt.getNewValue()));
    }

    public Date getDate() {
        return (Date) getValue();
    }

    public void setDate(Date date) {
        setValue(date);
    }
}
