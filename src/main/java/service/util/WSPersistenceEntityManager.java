package service.util;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import constants.Constants;

/**
 * Holds one EntityManagerFactory per persistence unit and the shared EntityManager of the current
 * unit (Constants.PERSISTENCE_UNIT), handed out with a transaction begun.
 */
public class WSPersistenceEntityManager {

    private static final Map<String, EntityManagerFactory> factories = new HashMap<String, EntityManagerFactory>();
    /**
     * One EntityManager per unit, shared by every caller on every thread.
     */
    private static final Map<String, EntityManager> managers = new HashMap<String, EntityManager>();

    public static synchronized EntityManagerFactory getFactory() {
        String unit = Constants.PERSISTENCE_UNIT;
        EntityManagerFactory emf = factories.get(unit);
        if (emf == null) {
            Map<String, String> props = new HashMap<String, String>();
            // the db.url setting points both units at another database, e.g. an in-memory one
            if (System.getProperty("db.url") != null) {
                props.put("javax.persistence.jdbc.url", System.getProperty("db.url"));
            }
            emf = Persistence.createEntityManagerFactory(unit, props);
            factories.put(unit, emf);
        }
        return emf;
    }

    public static synchronized EntityManager getInstance() {
        EntityManager em = managers.get(Constants.PERSISTENCE_UNIT);
        // A closed manager is replaced, so a caller that closed it gets a fresh one on the next
        // call.
        if (em == null || !em.isOpen()) {
            em = getFactory().createEntityManager();
            managers.put(Constants.PERSISTENCE_UNIT, em);
        }
        // Every caller gets an active transaction. One already running is reused, not begun again,
        // so callers share it.
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
        }
        return em;
    }
}
