/*
 * Maps combo_types rows, each holding code, name, types and description text under an Integer
 * comboTypesId key. Only the key takes part in equality and hashing, so two rows with the same
 * code but different ids are distinct. None of the text fields is required or checked here.
 */
package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import service.util.AbstractIBean;

@Entity
@Table(name = "combo_types")
public class ComboTypes extends AbstractIBean implements Serializable {
    @Id
    @Column(name = "comboTypesId", nullable = false)
    private Integer comboTypesId;
    /**
     * An ordinary column, not the key; the mapping sets no unique constraint, so this class does
     * not reject a repeated code.
     */
    @Column(name = "code")
    private String code;
    @Column(name = "name")
    private String name;
    /**
     * Kept as one string; this class neither splits nor parses it.
     */
    @Column(name = "types")
    private String types;
    @Column(name = "description")
    private String description;

    public ComboTypes() {
    }

    /**
     * Sets only the key; code, name, types and description stay null.
     */
    public ComboTypes(Integer comboTypesId) {
        this.comboTypesId = comboTypesId;
    }

    public Integer getComboTypesId() {
        return comboTypesId;
    }

    public void setComboTypesId(Integer comboTypesId) {
        this.comboTypesId = comboTypesId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (comboTypesId != null ? comboTypesId.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ComboTypes)) {
            return false;
        }
        ComboTypes other = (ComboTypes) object;
        // Two instances with null keys count as equal here.
        if ((this.comboTypesId != other.comboTypesId && (this.comboTypesId == null || !this.comboTypesId.equals(other.comboTypesId)))) {
            return false;
        }
        return true;
    }

    /**
     * Shows only the key, not the code or name.
     */
    @Override
    public String toString() {
        return "bean.ComboTypes[comboTypesId=" + comboTypesId + "]";
    }

    /**
     * Must match the field name comboTypesId.
     */
    @Override
    public String _Key() {
        return "comboTypesId";
    }
}
