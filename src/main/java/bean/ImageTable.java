package bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

import service.util.AbstractIBean;
import service.util.IBean;

import util.DBClient;

/**
 * This is the image_table bean class
 * 
 */
@Entity
@Table(name = "image_table")
public class ImageTable extends AbstractIBean implements Serializable {
    @Id
    @Column(name = "imageTableId", nullable = false)
    private Integer imageTableId;
    @Column(name = "recordId", nullable = false, length = 40)
    private String recordId;
    @Column(name = "recTable", nullable = false, length = 40)
    private String recTable;
    @Lob
    @Column(name = "image", nullable = false, length = 1048576)
    private byte[] image;

    /**
     * Creates a new instance of ImageTable
     */
    public ImageTable() {
    }

    /**
     * Creates a new instance of ImageTable with the specified values.
     *
     * @param imageTableId the imageTableId of the ImageTable
     */
    public ImageTable(Integer imageTableId) {
        this.imageTableId = imageTableId;
    }

    /**
     * Returns a hash code value for the object. This implementation computes a hash code value based on the id fields in this object.
     *
     * @return a hash code value for this object.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (this.imageTableId != null ? this.imageTableId.hashCode() : 0);
        return hash;
    }

    /**
     * Determines whether another object is equal to this ImageTable. The result is <code>true</code> if and only if the argument is not null and is a ImageTable object that has
     * the same id field values as this object.
     *
     * @param object the reference object with which to compare
     * @return <code>true</code> if this object is the same as the argument; <code>false</code> otherwise.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ImageTable)) {
            return false;
        }
        ImageTable other = (ImageTable) object;
        if (this.imageTableId != other.imageTableId && (this.imageTableId == null || !this.imageTableId.equals(other.imageTableId))) {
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
        return "bean.ImageTable[imageTableId=" + imageTableId + "]";
    }

    /**
     * Returns the key property name for this bean.
     *
     * @return the key property name.
     */
    @Override
    public String _Key() {
        return "imageTableId";
    }

    /**
     * Gets the image of this ImageTable.
     *
     * @return the image
     */
    public byte[] getImage() {
        return this.image;
    }

    /**
     * Sets the image of this ImageTable to the specified value.
     *
     * @param image the new image
     */
    public void setImage(byte[] image) {
        this.image = image;
    }

    /**
     * Gets the recTable of this ImageTable.
     *
     * @return the recTable
     */
    public String getRecTable() {
        return this.recTable;
    }

    /**
     * Sets the recTable of this ImageTable to the specified value.
     *
     * @param recTable the new recTable
     */
    public void setRecTable(String recTable) {
        this.recTable = recTable;
    }

    /**
     * Gets the recordId of this ImageTable.
     *
     * @return the recordId
     */
    public String getRecordId() {
        return this.recordId;
    }

    /**
     * Sets the recordId of this ImageTable to the specified value.
     *
     * @param recordId the new recordId
     */
    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    /**
     * Gets the imageTableId of this ImageTable.
     *
     * @return the imageTableId
     */
    public Integer getImageTableId() {
        return this.imageTableId;
    }

    /**
     * Sets the imageTableId of this ImageTable to the specified value.
     *
     * @param imageTableId the new imageTableId
     */
    public void setImageTableId(Integer imageTableId) {
        this.imageTableId = imageTableId;
    }

    /**
     * Returns the stored images for one bean, matched by its simple class name and its key value.
     * A null source, or a new one with no key yet, gives an empty list rather than null.
     */
    public static List<byte[]> getImageList(AbstractIBean source) {
        if (source == null || source.keyVal() == null) {
            Logger.getLogger("global").log(Level.INFO, "SOURCE NULL");
            return new ArrayList<>();
        }

        Logger.getLogger("global").log(Level.INFO, "Bean is AbstractIBean " + (source instanceof AbstractIBean));

        if (source instanceof AbstractIBean) {
            List<byte[]> retList = new ArrayList<>();
            String beanName = source.getClass().getSimpleName();

            // quotes are doubled so the key stays inside the query literal
            String key = source.keyVal().toString().replace("'", "''");

            Logger.getLogger("global").log(Level.INFO, "SELECT a FROM ImageTable a WHERE a.recTable='" + beanName + "' AND a.recordId='" + key + "'");

            // Rows are matched on the exact key text, as saveImages stores it.
            List lst = DBClient.getList("SELECT a FROM ImageTable a WHERE a.recTable='" + beanName + "' AND a.recordId='" + key + "'");
            Logger.getLogger("global").log(Level.INFO, source.toString());

            for (Object obj : lst) {
                Logger.getLogger("global").log(Level.INFO, "IMAGE EXTRACTED");

                ImageTable imgTable = (ImageTable) obj;
                retList.add(imgTable.getImage());
            }
            return retList;
        }

        return new ArrayList<>();
    }

    /**
     * Replaces every image of the bean: existing rows are deleted first and then the new list is
     * persisted. An empty list leaves the bean with no images, and a null list throws only after
     * the delete has run.
     */
    public static void saveImages(AbstractIBean bean, List<byte[]> lstImages) {
        String beanCls = bean.getClass().getSimpleName();
        String key = bean.keyVal().toString();
        // quotes are doubled so the key stays inside the query literal
        String escapedKey = key.replace("'", "''");

        // The delete runs before the new images are built, so a failure while persisting leaves
        // the bean without its old images.
        DBClient.runSQL("DELETE FROM ImageTable a WHERE a.recTable='" + beanCls + "' AND a.recordId='" + escapedKey + "'");

        List<IBean> images = new ArrayList<>();
        for (byte[] image : lstImages) {
            // No imageTableId is set on the new rows, so the id must be supplied when the beans
            // are persisted.
            ImageTable img = new ImageTable();

            img.setImage(image);
            // The key is stored as it is, the text the delete above and getImageList match on.
            img.setRecTable(beanCls.trim());
            img.setRecordId(key);
            images.add(img);
        }

        DBClient.persistBean(images);
    }
}
