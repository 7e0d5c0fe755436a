/*
 * Maps help rows: an Integer key, a name, the used_class text and the context kept as binary data.
 * Equality and hashing use helpId only, so two entries with the same name stay distinct when their
 * ids differ.
 */
package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

import service.util.AbstractIBean;

/**
 * A help text. The context is stored as bytes; HelpForm turns it into text and back.
 */
@Entity
@Table(name = "help")
public class Help extends AbstractIBean implements Serializable {
    @Id
    @Column(name = "help_id", nullable = false)
    private Integer helpId;
    @Column(name = "name")
    private String name;
    /**
     * Stored as plain text; nothing here resolves it to a class.
     */
    @Column(name = "used_class")
    private String usedClass;
    /**
     * A large object kept as bytes; since the conversion to text happens elsewhere, the same
     * character encoding has to be used both when writing and when reading it.
     */
    @Lob
    @Column(name = "context")
    private byte[] context;

    public Help() {
    }

    public Help(Integer helpId) {
        this.helpId = helpId;
    }

    public Integer getHelpId() {
        return helpId;
    }

    public void setHelpId(Integer helpId) {
        this.helpId = helpId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsedClass() {
        return usedClass;
    }

    public void setUsedClass(String usedClass) {
        this.usedClass = usedClass;
    }

    /**
     * Returns the array itself, so a change to it changes the stored context.
     */
    public byte[] getContext() {
        return context;
    }

    public void setContext(byte[] context) {
        this.context = context;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (helpId != null ? helpId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Help)) {
            return false;
        }
        Help other = (Help) object;
        if ((this.helpId != other.helpId && (this.helpId == null || !this.helpId.equals(other.helpId)))) {
            return false;
        }
        return true;
    }

    /**
     * Shows only the key.
     */
    @Override
    public String toString() {
        return "bean.Help[helpId=" + helpId + "]";
    }

    /**
     * Must match the field name helpId.
     */
    @Override
    public String _Key() {
        return "helpId";
    }
}
