package component;

/**
 * A form's own rule for its record, asked before the record is saved.
 */
public abstract class FormValidator {

    /** Returns why the bean may not be saved, or null when it may. */
    public abstract String validate(Object bean);
}
