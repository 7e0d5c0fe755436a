package bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import service.util.AbstractIBean;

/**
 * This is the awb bean class: an air waybill, the rows component.JTreeTablePallete shows.
 * 
 */
@Entity
@Table(name = "awb")
public class Awb extends AbstractIBean implements Serializable {
    /**
     * awbId is the key and the only field that equals, hashCode and toString read.
     */
    @Id
    @Column(name = "awbId", nullable = false)
    private Integer awbId;
    /**
     * Column limits are 20 characters here and 10 for origin and destination.
     */
    @Column(name = "formattedAwb", length = 20)
    private String formattedAwb;
    @Column(name = "origin", length = 10)
    private String origin;
    @Column(name = "destination", length = 10)
    private String destination;
    /**
     * Boxed types, so pieces and weight stay null until set.
     */
    @Column(name = "pieces")
    private Integer pieces;
    @Column(name = "weight")
    private Double weight;

    /**
     * Creates a new instance of Awb
     */
    public Awb() {
    }

    /**
     * Creates a new instance of Awb with the specified values.
     *
     * @param awbId the awbId of the Awb
     */
    public Awb(Integer awbId) {
        this.awbId = awbId;
    }

    /**
     * Gets the awbId of this Awb.
     *
     * @return the awbId
     */
    public Integer getAwbId() {
        return this.awbId;
    }

    /**
     * Sets the awbId of this Awb to the specified value.
     *
     * @param awbId the new awbId
     */
    public void setAwbId(Integer awbId) {
        // Changing the id changes hashCode, so set it before the Awb goes into a hash-based set or
        // map.
        this.awbId = awbId;
    }

    /**
     * Gets the formattedAwb of this Awb.
     *
     * @return the formattedAwb
     */
    public String getFormattedAwb() {
        return this.formattedAwb;
    }

    /**
     * Sets the formattedAwb of this Awb to the specified value.
     *
     * @param formattedAwb the new formattedAwb
     */
    public void setFormattedAwb(String formattedAwb) {
        this.formattedAwb = formattedAwb;
    }

    /**
     * Gets the origin of this Awb.
     *
     * @return the origin
     */
    public String getOrigin() {
        return this.origin;
    }

    /**
     * Sets the origin of this Awb to the specified value.
     *
     * @param origin the new origin
     */
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * Gets the destination of this Awb.
     *
     * @return the destination
     */
    public String getDestination() {
        return this.destination;
    }

    /**
     * Sets the destination of this Awb to the specified value.
     *
     * @param destination the new destination
     */
    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * Gets the pieces of this Awb.
     *
     * @return the pieces
     */
    public Integer getPieces() {
        return this.pieces;
    }

    /**
     * Sets the pieces of this Awb to the specified value.
     *
     * @param pieces the new pieces
     */
    public void setPieces(Integer pieces) {
        this.pieces = pieces;
    }

    /**
     * Gets the weight of this Awb.
     *
     * @return the weight
     */
    public Double getWeight() {
        return this.weight;
    }

    /**
     * Sets the weight of this Awb to the specified value.
     *
     * @param weight the new weight
     */
    public void setWeight(Double weight) {
        this.weight = weight;
    }

    /**
     * Returns a hash code value for the object. This implementation computes a hash code value based on the id fields in this object.
     *
     * @return a hash code value for this object.
     */
    @Override
    public int hashCode() {
        // Worked number: an awbId of 42 gives a hash of 42, and a null awbId gives 0.
        int hash = 0;
        hash += (this.awbId != null ? this.awbId.hashCode() : 0);
        return hash;
    }

    /**
     * Determines whether another object is equal to this Awb. The result is <code>true</code> if and only if the argument is not null and is an Awb object that has the same id
     * field values as this object.
     *
     * @param object the reference object with which to compare
     * @return <code>true</code> if this object is the same as the argument; <code>false</code> otherwise.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Awb)) {
            return false;
        }
        Awb other = (Awb) object;
        // Two Awbs whose awbId values are both null count as equal. The instanceof test also lets
        // a subclass instance with the same awbId match.
        if (this.awbId != other.awbId && (this.awbId == null || !this.awbId.equals(other.awbId))) {
            return false;
        }
        return true;
    }

    /**
     * Returns a string representation of the object. This implementation constructs that representation based on the id fields.
     *
     * @return a string representation of the object.
     */
    @Override
    public String toString() {
        return "bean.Awb[awbId=" + awbId + "]";
    }

    /**
     * Returns the key property name for this bean.
     *
     * @return the key property name.
     */
    @Override
    public String _Key() {
        // Names the @Id property awbId and must change with it if that field is renamed.
        return "awbId";
    }
}
