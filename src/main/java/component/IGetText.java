package component;

/**
 * A field whose value can be read as text, e.g. the field a JLinkLabelPallete links to.
 */
public interface IGetText {

    /**
     * May return null, e.g. a JComboBoxPallete with no item selected and no code set.
     */
    String getText();
}
