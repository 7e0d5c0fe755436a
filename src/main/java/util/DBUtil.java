package util;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import service.util.WSPersistenceEntityManager;

/**
 * Runs JPQL on the current persistence unit. Each call works in a new EntityManager, so it reads
 * what is stored now, not what an older persistence context remembers.
 */
public class DBUtil {

    private static DBUtil instance;

    /**
     * Synchronized so that two threads cannot each create an instance.
     */
    public static synchronized DBUtil getInstance() {
        if (instance == null) {
            instance = new DBUtil();
        }
        return instance;
    }

    /** Runs a query; params fill ?1, ?2, ... and may be null. */
    public List selectBean(String jpql, Object[] params) {
        EntityManager em = WSPersistenceEntityManager.getFactory().createEntityManager();
        try {
            // Results are fetched before em closes. After the close, the returned entities belong
            // to no open context.
            return query(em, jpql, params).getResultList();
        } finally {
            em.close();
        }
    }

    public Object getSingleBean(String jpql, Object[] params) {
        List lst = selectBean(jpql, params);
        // Only the first row is used; extra rows are ignored without error.
        return lst.isEmpty() ? null : lst.get(0);
    }

    /** Runs a DELETE or UPDATE statement in its own transaction. */
    public int executeUpdate(String jpql, Object[] params) {
        EntityManager em = WSPersistenceEntityManager.getFactory().createEntityManager();
        try {
            em.getTransaction().begin();
            int count = query(em, jpql, params).executeUpdate();
            em.getTransaction().commit();
            return count;
        } finally {
            // close rolls back a transaction that is still active, that is, one that failed before
            // commit.
            close(em);
        }
    }

    /**
     * Inserts a new bean, in the given EntityManager's transaction or, when em is null, in one of
     * its own.
     */
    public void insertBean(Object bean, EntityManager em) {
        if (em != null) {
            // The caller's transaction holds this insert; nothing is committed here.
            em.persist(bean);
            return;
        }
        persist(bean);
    }

    private void persist(Object bean) {
        EntityManager em = WSPersistenceEntityManager.getFactory().createEntityManager();
        try {
            em.getTransaction().begin();
            em.persist(bean);
            em.getTransaction().commit();
        } finally {
            close(em);
        }
    }

    private static Query query(EntityManager em, String jpql, Object[] params) {
        Query q = em.createQuery(jpql);
        for (int i = 0; params != null && i < params.length; i++) {
            // Positional parameters count from 1: params[0] fills ?1.
            q.setParameter(i + 1, params[i]);
        }
        return q;
    }

    private static void close(EntityManager em) {
        if (em.getTransaction().isActive()) {
            em.getTransaction().rollback();
        }
        em.close();
    }
}
