package component;

import java.util.List;

import javax.swing.JComboBox;

/**
 * A combo whose items read "code - text" (or just the code). Its code is the text before " - "
 * of the selected item; a code set that no item has is kept, so it still reads back. The list and
 * sql name where the items come from, for a JLinkLabelPallete to reload them.
 */
public class JComboBoxPallete extends JComboBox implements IGetText {

    private String code;
    private boolean mandatory;
    private List list;
    private String sql;

    public JComboBoxPallete() {
        // The listener runs for both deselect and select events. getSelectedItem returns the new
        // item either way. A cleared selection keeps the last code.
        addItemListener(evt -> {
            Object item = getSelectedItem();
            if (item != null) {
                String old = code;
                code = codeOf(item);
                firePropertyChange("code", old, code);
            }
        });
    }

    private static String codeOf(Object item) {
        String text = String.valueOf(item);
        int dash = text.indexOf(" - ");
        // Only the first " - " splits the text. "A1 - Cash" gives "A1", and "A1" gives "A1".
        return dash < 0 ? text : text.substring(0, dash);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        String old = this.code;
        this.code = code;
        Object match = null;
        // When several items have the same code, the last one wins. A null code matches no item.
        for (int i = 0; i < getItemCount() && code != null; i++) {
            if (code.equals(codeOf(getItemAt(i)))) {
                match = getItemAt(i);
            }
        }
        if (match == null) {
            // The listener skips a null selection, so the code set above survives, and getCode and
            // getText still return it.
            setSelectedIndex(-1);
        } else {
            setSelectedItem(match);
        }
        // The listener's own event has equal old and new values, so it is not sent. This event
        // carries the previous code.
        firePropertyChange("code", old, code);
    }

    /** The selected item's text, or the kept code when no item is selected. */
    public String getText() {
        Object item = getSelectedItem();
        return item == null ? code : String.valueOf(item);
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }
}
