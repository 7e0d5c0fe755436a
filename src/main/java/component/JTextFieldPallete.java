/*
 * Limits how much text can be typed or pasted into a text field: a document filter cuts incoming
 * text down to the room left under maxColumns. The mandatory flag is only stored here.
 */
package component;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.AbstractDocument;

/**
 * A text field that can be marked mandatory and can hold at most maxColumns characters.
 */
public class JTextFieldPallete extends JTextField implements IGetText {

    private boolean mandatory;
    private int maxColumns;

    public JTextFieldPallete() {
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {

            @Override
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
                // The room is the limit minus the current length plus the characters being
                // replaced; a limit of 0 or less means no limit. For example, with limit 5, four
                // characters held and one replaced, the room is 2, so "abc" becomes "ab".
                int room = maxColumns <= 0 ? Integer.MAX_VALUE : maxColumns - fb.getDocument().getLength() + length;
                if (text != null && text.length() > room) {
                    // A document already longer than the limit (for example, after setMaxColumns
                    // lowers it) gives a negative room, which is clamped so nothing is inserted.
                    text = text.substring(0, Math.max(room, 0));
                }
                super.replace(fb, offset, length, text, attrs);
            }

            @Override
            public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
                // A plain insert is a replace of zero characters, so it is cut in the same way.
                replace(fb, offset, 0, text, attr);
            }
        });
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public int getMaxColumns() {
        return maxColumns;
    }

    /**
     * Changing the limit does not shorten text already in the field; only later edits are cut.
     */
    public void setMaxColumns(int maxColumns) {
        this.maxColumns = maxColumns;
    }
}
