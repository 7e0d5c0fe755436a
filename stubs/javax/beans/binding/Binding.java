// Stand-in for the pre-1.0 Beans Binding class of this name, handing the work to beansbinding 1.2.1.
package javax.beans.binding;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.binding.ParameterKeys;

import org.jdesktop.beansbinding.AbstractBindingListener;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.PropertyStateEvent;
import org.jdesktop.beansbinding.AutoBinding.UpdateStrategy;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Converter;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableList;
import org.jdesktop.observablecollections.ObservableListListener;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * One binding. With target property "elements" it binds a List source to the rows of a JTable (one
 * column per child binding) or to the items of a JComboBox (the text of its one child binding).
 * Otherwise it binds sourceExpression, evaluated on source, to targetProperty of target.
 */
public class Binding {

    private static final Logger LOGGER = Logger.getLogger(Binding.class.getName());

    private final Object source;
    private final String sourceExpression;
    private final Object target;
    private final String targetProperty;
    private final List<Binding> children = new ArrayList<>();
    private final Map<ParameterKeys, Object> parameters = new EnumMap<>(ParameterKeys.class);
    private boolean bound;

    public Binding(Object source, String sourceExpression, Object target, String targetProperty) {
        this.source = source;
        this.sourceExpression = sourceExpression;
        this.target = target;
        this.targetProperty = targetProperty;
    }

    /** Adds a child binding for one column or item text; the converter is not used. */
    public Binding addChildBinding(String expression, Object converter) {
        Binding child = new Binding(null, expression, null, null);
        children.add(child);
        return child;
    }

    public void putParameter(ParameterKeys key, Object value) {
        parameters.put(key, value);
    }

    /** Binds this binding; a second call does nothing. */
    public void bind() {
        if (bound) {
            return;
        }
        if ("elements".equals(targetProperty) && target instanceof JTable) {
            bindTable();
        } else if ("elements".equals(targetProperty) && target instanceof JComboBox) {
            bindComboBox();
        } else {
            bindProperty();
        }
        bound = true;
    }

    boolean isBound() {
        return bound;
    }

    @SuppressWarnings("unchecked")
    private void bindTable() {
        JTableBinding<Object, List<Object>, JTable> tableBinding = SwingBindings.createJTableBinding(
                UpdateStrategy.READ_WRITE, (List<Object>) source, (JTable) target);
        List<Binding> columns = new ArrayList<>(children);
        columns.sort(Comparator.comparingInt(Binding::columnIndex));
        for (Binding column : columns) {
            JTableBinding<Object, List<Object>, JTable>.ColumnBinding columnBinding =
                    tableBinding.addColumnBinding(ELProperty.create(column.sourceExpression));
            columnBinding.setColumnName(columnName(column.sourceExpression));
            Object columnClass = column.parameters.get(ParameterKeys.COLUMN_CLASS);
            if (columnClass instanceof Class) {
                columnBinding.setColumnClass((Class<?>) columnClass);
            }
        }
        tableBinding.bind();
    }

    private int columnIndex() {
        Object column = parameters.get(ParameterKeys.COLUMN);
        return column instanceof Integer ? (Integer) column : Integer.MAX_VALUE;
    }

    /** Makes a column title from a property, e.g. "${dateStarted}" gives "Date Started". */
    private static String columnName(String expression) {
        String name = expression.replace("${", "").replace("}", "");
        name = name.substring(name.lastIndexOf('.') + 1).replaceAll("([a-z0-9])([A-Z])", "$1 $2");
        return name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    private void bindComboBox() {
        List<?> list = (List<?>) source;
        if (list instanceof ObservableList) {
            ((ObservableList<?>) list).addObservableListListener(new ObservableListListener() {
                public void listElementsAdded(ObservableList list, int index, int length) {
                    fillComboBox();
                }

                public void listElementsRemoved(ObservableList list, int index, List oldElements) {
                    fillComboBox();
                }

                public void listElementReplaced(ObservableList list, int index, Object oldElement) {
                    fillComboBox();
                }

                public void listElementPropertyChanged(ObservableList list, int index) {
                    fillComboBox();
                }
            });
        }
        fillComboBox();
    }

    /** Sets the combo's items to the child expression's text for each element of the list. */
    @SuppressWarnings("unchecked")
    private void fillComboBox() {
        JComboBox<String> comboBox = (JComboBox<String>) target;
        ELProperty<Object, Object> itemText = children.isEmpty() ? null : ELProperty.create(children.get(0).sourceExpression);
        DefaultComboBoxModel<String> model = new DefaultComboBoxModel<>();
        for (Object element : (List<?>) source) {
            Object text = element;
            if (itemText != null) {
                text = itemText.isReadable(element) ? itemText.getValue(element) : null;
            }
            model.addElement(text == null ? "" : text.toString());
        }
        Object selected = comboBox.getSelectedItem();
        model.setSelectedItem(selected != null && model.getIndexOf(selected) >= 0 ? selected : null);
        comboBox.setModel(model);
    }

    /**
     * Binds the expression on the source to the target property. An expression with text around it
     * is read only; a single "${...}" also writes the target's value back into the source bean.
     */
    private void bindProperty() {
        // Text around the expression, or a path into another bean (e.g. selectedElement.group.code),
        // makes it read only: typing writes only into the selected bean's own properties.
        boolean readOnly = !sourceExpression.trim().matches("\\$\\{[^}.]*(\\.[^}.]*)?\\}");
        // On a JTextComponent, 1.2.1's "text" property is the one that is written back as the user
        // types (there is no "text_ON_TYPE" in 1.2.1).
        BeanProperty<Object, Object> targetBeanProperty = BeanProperty.create(targetProperty);
        AutoBinding<Object, Object, Object, Object> binding = new AutoBinding<Object, Object, Object, Object>(
                readOnly ? UpdateStrategy.READ : UpdateStrategy.READ_WRITE,
                source, ELProperty.create(sourceExpression), target, targetBeanProperty, null) {
            @Override
            protected void targetChangedImpl(PropertyStateEvent event) {
                // what the user typed stays in the field even when it cannot be saved yet, e.g. "."
                if (getUpdateStrategy() == UpdateStrategy.READ_WRITE && event.getValueChanged()) {
                    saveAndNotify();
                } else {
                    super.targetChangedImpl(event);
                }
            }
        };
        Class<?> targetType = targetBeanProperty.isWriteable(target)
                ? boxed(targetBeanProperty.getWriteType(target)) : Object.class;
        // With no row selected the source is null or unreadable; the target then shows this.
        Object empty = targetType == Boolean.class ? Boolean.FALSE
                : targetType == String.class && ("text".equals(targetProperty) || "title".equals(targetProperty)) ? "" : null;
        binding.setSourceNullValue(empty);
        binding.setSourceUnreadableValue(empty);
        binding.setConverter(new ValueConverter(binding, targetType, empty));
        binding.addBindingListener(new AbstractBindingListener() {
            @Override
            public void syncFailed(org.jdesktop.beansbinding.Binding binding,
                    org.jdesktop.beansbinding.Binding.SyncFailure failure) {
                LOGGER.log(Level.FINE, "Sync failed for {0} on {1}: {2}",
                        new Object[] {sourceExpression, targetProperty, failure});
            }
        });
        binding.bind();
    }

    /** The wrapper class of a primitive type, e.g. Boolean for boolean; other types unchanged. */
    private static Class<?> boxed(Class<?> type) {
        return MethodType.methodType(type).wrap().returnType();
    }

    /**
     * Converts byte[] to String and Character ('Y'/'N') to Boolean, both ways; every other pair
     * goes to beansbinding's own default conversion. 1.2.1 lets a failed conversion towards the
     * target throw, so that case is logged and the target shows its empty value instead.
     */
    private static final class ValueConverter extends Converter<Object, Object> {

        private static final Method DEFAULT_CONVERT = defaultConvertMethod();

        private final org.jdesktop.beansbinding.Binding<Object, Object, Object, Object> binding;
        private final Class<?> targetType;
        private final Object empty;

        ValueConverter(org.jdesktop.beansbinding.Binding<Object, Object, Object, Object> binding,
                Class<?> targetType, Object empty) {
            this.binding = binding;
            this.targetType = targetType;
            this.empty = empty;
        }

        @Override
        public Object convertForward(Object value) {
            if (value instanceof byte[] && targetType == String.class) {
                return new String((byte[]) value);
            }
            if (value instanceof Character && targetType == Boolean.class) {
                return Character.toUpperCase((Character) value) == 'Y';
            }
            try {
                return targetType.cast(defaultConvert(value, targetType));
            } catch (RuntimeException e) {
                LOGGER.log(Level.WARNING, "Cannot convert {0} to {1}", new Object[] {value, targetType});
                return empty;
            }
        }

        @Override
        public Object convertReverse(Object value) {
            Class<?> sourceType = boxed(binding.getSourceProperty().getWriteType(binding.getSourceObject()));
            if (value instanceof String && sourceType == byte[].class) {
                return ((String) value).getBytes();
            }
            if (value instanceof Boolean && sourceType == Character.class) {
                return (Boolean) value ? 'Y' : 'N';
            }
            return sourceType.cast(defaultConvert(value, sourceType));
        }

        /** Calls 1.2.1's package-private Converter.defaultConvert, which Binding uses without a converter. */
        private static Object defaultConvert(Object value, Class<?> type) {
            try {
                return DEFAULT_CONVERT.invoke(null, value, type);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static Method defaultConvertMethod() {
            try {
                Method method = Converter.class.getDeclaredMethod("defaultConvert", Object.class, Class.class);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException("beansbinding 1.2.1 is required", e);
            }
        }
    }
}
