package component;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.view.JasperViewer;

/**
 * A report over a list of beans: the template getJRXML() (a classpath resource) is compiled and
 * filled with one row a bean of getDataCollection(), each field read through
 * getFieldValue(fieldName, bean), and shown in JasperViewer.
 */
public abstract class AbstractReport {

    public abstract List getDataCollection();

    /** The value of the named field of the bean; a name the report does not know gives "". */
    public abstract Object getFieldValue(String fieldName, Object bean);

    public abstract String getJRXML();

    /** Compiles and fills the template without showing it. */
    public JasperPrint fillReport() throws JRException {
        // Read through the class loader, so the path is taken from the classpath root.
        InputStream in = getClass().getClassLoader().getResourceAsStream(getJRXML());
        if (in == null) {
            throw new JRException("Report template not found: " + getJRXML());
        }
        // The template is compiled again on every call.
        JasperReport report = JasperCompileManager.compileReport(in);
        // No parameters are passed. An empty collection gives a report with no detail rows.
        return JasperFillManager.fillReport(report, new HashMap(), new BeanDataSource(getDataCollection()));
    }

    /** Fills the report and shows it; closing the viewer leaves the program running. */
    public void showReport() {
        try {
            new JasperViewer(fillReport(), false).setVisible(true);
        } catch (JRException e) {
            // JRException is wrapped unchecked, so callers need no throws clause.
            throw new RuntimeException("Cannot show report " + getJRXML(), e);
        }
    }

    /** Hands each field of the current bean on to getFieldValue. */
    private class BeanDataSource implements JRDataSource {

        /**
         * The iterator is taken at construction, so a data source is read once. Changing the list
         * while filling makes next() fail.
         */
        private final Iterator beans;
        private Object current;

        BeanDataSource(List list) {
            beans = list.iterator();
        }

        @Override
        public boolean next() {
            if (!beans.hasNext()) {
                return false;
            }
            current = beans.next();
            return true;
        }

        @Override
        public Object getFieldValue(JRField field) {
            // current is null until next() has returned true.
            return AbstractReport.this.getFieldValue(field.getName(), current);
        }
    }
}
