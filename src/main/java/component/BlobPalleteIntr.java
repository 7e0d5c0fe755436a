/*
 * Contract for components whose contents are read, replaced and reset as a byte array.
 */
package component;

public interface BlobPalleteIntr {
    public byte[] getBlobBytes();
    public void setBlobBytes(byte[] b);
    public void clear();
}
