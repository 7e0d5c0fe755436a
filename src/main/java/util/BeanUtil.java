/*
 * Reads and writes JavaBean properties through the getters and setters that
 * java.beans.Introspector finds, where a dotted name walks through nested beans. It also copies
 * objects through Java serialization. Property reads and writes both look each name up with
 * descriptor, and every failure comes back as an IllegalArgumentException.
 */
package util;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Reads and writes bean properties by name (a dotted name walks nested beans), and turns a
 * serializable object into bytes and back.
 */
public class BeanUtil {

    public static Object getPropertyValue(Object bean, String property) {
        Object value = bean;
        // Each dotted part reads one level: for "person.lastName" it calls getPerson() on the
        // bean, then getLastName() on that result. A null met before the last part ends the walk
        // with null.
        for (String name : property.split("\\.")) {
            if (value == null) {
                return null;
            }
            try {
                value = descriptor(value.getClass(), name).getReadMethod().invoke(value);
            } catch (Exception e) {
                throw new IllegalArgumentException("Cannot read " + name + " of " + value.getClass().getName(), e);
            }
        }
        return value;
    }

    public static void setPropertyValue(Object bean, String property, Object value) {
        // The part before the last dot names the owner: for "a.b.c" the owner is the value of
        // "a.b" and c is written. With no dot, lastIndexOf gives -1 and the whole name is written
        // on the bean.
        int dot = property.lastIndexOf('.');
        Object owner = dot < 0 ? bean : getPropertyValue(bean, property.substring(0, dot));
        String name = property.substring(dot + 1);
        try {
            // A read-only property has no write method, so this call fails and is reported as an
            // IllegalArgumentException.
            descriptor(owner.getClass(), name).getWriteMethod().invoke(owner, value);
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot write " + name + " of " + owner.getClass().getName(), e);
        }
    }

    public static Class getPropertyType(Object bean, String property) {
        return descriptor(bean.getClass(), property).getPropertyType();
    }

    private static PropertyDescriptor descriptor(Class cls, String name) {
        try {
            for (PropertyDescriptor pd : Introspector.getBeanInfo(cls).getPropertyDescriptors()) {
                if (pd.getName().equals(name)) {
                    return pd;
                }
            }
        } catch (IntrospectionException e) {
            throw new IllegalArgumentException(e);
        }
        throw new IllegalArgumentException("No property " + name + " in " + cls.getName());
    }

    /**
     * Used with toObject, it gives a separate copy of the object graph; an object that is not
     * serializable throws here.
     */
    public static byte[] toByte(Object obj) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(obj);
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Object toObject(byte[] b) {
        try {
            return new ObjectInputStream(new ByteArrayInputStream(b)).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
