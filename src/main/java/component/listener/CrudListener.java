/*
 * Callback that receives a CrudEvent carrying NEW, SAVE, DELETE or REFRESH.
 */
package component.listener;

import java.util.EventListener;

public interface CrudListener extends EventListener {

    void crudAction(CrudEvent evt);
}
