package component;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * A bean of the Spring configuration (applicationContext.xml) that the program calls at a given
 * point, e.g. springbean.SuccessfulLogin after a login.
 */
public abstract class SpringCall {

    private static ApplicationContext context;

    public abstract Object call(Object obj);

    /**
     * Synchronized so that two first callers still make only one context from
     * applicationContext.xml on the classpath.
     */
    public static synchronized ApplicationContext getContext() {
        if (context == null) {
            context = new ClassPathXmlApplicationContext("applicationContext.xml");
        }
        return context;
    }

    public static <T> T getSpringCallBean(Class<T> cls) {
        // Throws when the configuration has no bean of that class, or more than one.
        return getContext().getBean(cls);
    }
}
