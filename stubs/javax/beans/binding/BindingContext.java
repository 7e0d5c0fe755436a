// Stand-in for the pre-1.0 Beans Binding class of this name, handing the work to beansbinding 1.2.1.
package javax.beans.binding;

import java.util.ArrayList;
import java.util.List;

/** Holds the bindings of a form so that they can be bound together. */
public class BindingContext {

    private final List<Binding> bindings = new ArrayList<>();

    public BindingContext() {
    }

    public void addBinding(Binding binding) {
        bindings.add(binding);
    }

    /** Adds a binding from sourceExpression on source to targetProperty of target. */
    public void addBinding(Object source, String sourceExpression, Object target, String targetProperty) {
        addBinding(new Binding(source, sourceExpression, target, targetProperty));
    }

    /** Binds every added binding that is not bound yet, in the order they were added. */
    public void bind() {
        for (Binding binding : bindings) {
            if (!binding.isBound()) {
                binding.bind();
            }
        }
    }
}
