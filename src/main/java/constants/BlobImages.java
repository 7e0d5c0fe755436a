package constants;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * The images of one record, kept as a list of PNG bytes: the form that ImageTable stores and
 * ImageRendererPallete serializes.
 */
public class BlobImages {

    /**
     * Each entry is one whole PNG file. setLst keeps the given list itself, and getLst hands out
     * this same list.
     */
    private List<byte[]> lst = new ArrayList<byte[]>();

    public int getSize() {
        return lst.size();
    }

    /** The image at the index, or null when the index is outside the list. */
    public BufferedImage getImageAt(int index) {
        if (index < 0 || index >= lst.size()) {
            return null;
        }
        try {
            // The bytes are decoded on every call, so each call returns a new image. Bytes ImageIO
            // cannot decode give null, not an exception.
            return ImageIO.read(new ByteArrayInputStream(lst.get(index)));
        } catch (IOException e) {
            throw new IllegalArgumentException("Image " + index + " cannot be read", e);
        }
    }

    /** Appends the image as PNG bytes; a null image (an empty clipboard) adds nothing. */
    public void addImage(BufferedImage image) {
        if (image == null) {
            return;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless and keeps the alpha channel, so the bytes decode back to the same
            // pixels.
            ImageIO.write(image, "png", out);
            lst.add(out.toByteArray());
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Removes the image at the index; an index outside the list removes nothing. */
    public void remove(int index) {
        if (index >= 0 && index < lst.size()) {
            lst.remove(index);
        }
    }

    public void clear() {
        lst.clear();
    }

    public List<byte[]> getLst() {
        // This is the live list: adding to or removing from it changes this object.
        return lst;
    }

    public void setLst(List<byte[]> lst) {
        // A null list becomes an empty one, so getSize and the other methods never meet null.
        this.lst = lst == null ? new ArrayList<byte[]>() : lst;
    }

    /** The image on the system clipboard, or null when it holds none. */
    public static BufferedImage getClipboardImage() {
        try {
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            if (!clipboard.isDataFlavorAvailable(DataFlavor.imageFlavor)) {
                return null;
            }
            // Any failure while reading, such as the content changing after the flavor check, is
            // logged and answered with null.
            return toBufferedImage((Image) clipboard.getData(DataFlavor.imageFlavor));
        } catch (Exception e) {
            Logger.getLogger("global").log(Level.WARNING, "No image on the clipboard", e);
            return null;
        }
    }

    /** The image drawn into a BufferedImage, once it is fully loaded; a BufferedImage is returned as it is. */
    public static BufferedImage toBufferedImage(Image image) {
        if (image == null || image instanceof BufferedImage) {
            return (BufferedImage) image;
        }
        // ImageIcon waits until a toolkit image (e.g. a scaled instance) has been produced
        image = new ImageIcon(image).getImage();
        // A width or height still unknown (-1) is raised to 1, because BufferedImage refuses sizes
        // below 1.
        BufferedImage buffered = new BufferedImage(Math.max(1, image.getWidth(null)), Math.max(1, image.getHeight(null)), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = buffered.createGraphics();
        g.drawImage(image, 0, 0, null);
        // Releases the graphics context; the drawn pixels stay in the buffer.
        g.dispose();
        return buffered;
    }
}
