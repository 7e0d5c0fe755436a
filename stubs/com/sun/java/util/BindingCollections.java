// Stand-in for the pre-1.0 Beans Binding class of this name, handing the work to beansbinding 1.2.1.
package com.sun.java.util;

import java.util.List;

import org.jdesktop.observablecollections.ObservableCollections;

public class BindingCollections {

    private BindingCollections() {
    }

    /** Wraps the list so that bindings see its adds and removes. */
    public static <E> List<E> observableList(List<E> list) {
        return ObservableCollections.observableList(list);
    }
}
