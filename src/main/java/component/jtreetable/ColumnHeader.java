package component.jtreetable;

import component.TreeTableModel.PropertyHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * The columns of a tree table, in order: each reads property on a parent row and childProperty
 * on a child row, under the header text. The instance is shared, so what is appended stays.
 */
public class ColumnHeader {

    private static ColumnHeader instance;
    private final List<PropertyHeader> headers = new ArrayList<PropertyHeader>();

    private ColumnHeader() {
    }

    public static synchronized ColumnHeader getInstance() {
        if (instance == null) {
            instance = new ColumnHeader();
        }
        return instance;
    }

    /** Adds a read-only column at the end. */
    public void appendHeader(String property, String childProperty, String header) {
        // Every column is typed Object and cannot be edited. Appending the same column twice shows
        // it twice.
        headers.add(new PropertyHeader(property, childProperty, header, Object.class, false));
    }

    public List<PropertyHeader> getHeaders() {
        // The list itself, not a copy, so a model built on it sees columns appended later.
        return headers;
    }
}
