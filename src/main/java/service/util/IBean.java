package service.util;

/**
 * A persistent bean that names its own key property.
 */
public interface IBean {

    /**
     * Names the property from which keyVal reads the key.
     */
    String _Key();

    Object keyVal();
}
