/*
 * Lets a link label's popup panel receive its calling context.
 */
package component;

public interface PopupPanelIntr {

    void callPopup(AbstractPanel parentPanel, IGetText currentComponent, String title, Object button);

    String getDialogTitle(String title, IGetText currentComponent);
}
