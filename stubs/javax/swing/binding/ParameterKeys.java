// Stand-in for the pre-1.0 Beans Binding class of this name, handing the work to beansbinding 1.2.1.
package javax.swing.binding;

/** Keys for Binding.putParameter on the child bindings of a table binding. */
public enum ParameterKeys {
    /** The column index, an Integer. */
    COLUMN,
    /** The column class, a Class. */
    COLUMN_CLASS
}
