/*
 * Shows a list of images held in a BlobImages one at a time, in a small bordered view with a
 * toolbar and in a modal enlarge dialog, and lets the user paste from the clipboard, delete, step
 * through and save images. Both views share imageIndex and panelImage: navigation moves
 * imageIndex, and displayImage or showLargeImage fetch the image at that index and paint it
 * through a CentredBackgroundBorder rather than through a child component. The list arrives
 * through setBean, setBlob or setBlobBytes. After construction the component registers itself as a
 * CRUD listener of its owning panel, and a SAVE event writes the current list back through
 * ImageTable for the bean last set.
 */
package component;

import bean.ImageTable;

import component.listener.CrudEvent;
import component.listener.CrudListener;

import constants.BlobImages;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import service.util.AbstractIBean;

import util.BeanUtil;
import util.PanelUtil;

/**
 * The image list itself lives in blob; this class keeps only the view position, the current
 * unscaled image, the bean to save against and the widgets.
 */
public class ImageRendererPallete extends JPanel implements BlobPalleteIntr,CrudListener{

    /**
     * Owning panel, looked up on the event thread after construction; until that lookup runs it
     * stays null unless setMyPanel is called.
     */
    AbstractPanel myPanel;
    
    /**
     * setBlob swaps this whole object, while setBean, setBlobBytes and clear change only the list
     * inside it.
     */
    BlobImages blob=new BlobImages();
    /**
     * Full-size image last fetched or pasted. Save and enlarge use this one, not the scaled copy
     * painted in the small view, and clear sets it to null so that save reports there is nothing
     * to download.
     */
    BufferedImage panelImage;
    
    /**
     * Record whose images setBean loads; crudAction hands it to ImageTable.saveImages as it is,
     * null included.
     */
    AbstractIBean bean;
    
    public AbstractPanel getMyPanel() {
        return myPanel;
    }

    public void setMyPanel(AbstractPanel myPanel) {
        this.myPanel = myPanel;
    }
    /**
     * Inside the anonymous Runnables, this names the Runnable, so the constructor uses getMe to
     * pass the pallet itself.
     */
    private ImageRendererPallete getMe() {
        return this;
    }
    
    /**
     * Only the five toolbar labels of the small view follow the enabled state; the Save, Prev and
     * Next labels inside the enlarge dialog are left as they are.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.lblEnlargeImage.setEnabled(enabled);
        this.lblPasteImage.setEnabled(enabled);
        this.lblNext.setEnabled(enabled);
        this.lblPrevious.setEnabled(enabled);
        this.lblRemove.setEnabled(enabled);
    }

    public BlobImages getBlob() {
        return blob;
    }

    /**
     * The index goes back to 0 before the redraw, so an index from the old list is never used
     * against the new one.
     */
    public void setBlob(BlobImages blob) {
        this.blob = blob;
        imageIndex=0;
        displayImage();
    }
    
    /**
     * Empties the list in place and schedules a border with a null image, which takes the null
     * branch of paintBorder instead of drawing a picture. imageIndex is left unchanged. The border
     * swap is queued with invokeLater so it runs on the event dispatch thread whichever thread
     * calls clear.
     */
    @Override
    public void clear() {
        blob.clear();
        panelImage = null;
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                 Border bkgrnd = new CentredBackgroundBorder(null);
                pnlImageRenderer.setBorder(bkgrnd);
                pnlImageRenderer.repaint();
                
            }
        });
       
    }
   
   
    /**
     * Registration is queued with invokeLater, so it runs on the event thread only after the
     * constructor has returned, and PanelUtil.getActivePanel is given this component at that later
     * point.
     */
    public ImageRendererPallete() {
        initComponents();
        
         SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                
                myPanel = PanelUtil.getActivePanel(getMe());
                myPanel.addCrudListener(getMe());

            }
        });
        
    }                        
    /**
     * Builds two widget trees: the enlarge dialog, with a Save, Prev and Next row above a scroll
     * pane holding pnlLargeImage, and this panel, with a bordered box holding pnlImageRenderer
     * above a row of toolbar labels. Neither image panel gets children; images reach them only as
     * borders.
     */
    private void initComponents() {

        dlgSave = new JFileChooser();
        dlgImage = new JDialog();
        jScrollPane2 = new JScrollPane();
        pnlLargeImage = new JPanel();
        jPanel5 = new JPanel();
        btnDownEnlarge = new JLabel();
        jLabel1 = new JLabel();
        btnPrevEnlarge = new JLabel();
        jLabel3 = new JLabel();
        btnNextEnlarge = new JLabel();
        jPanel1 = new JPanel();
        jPanel4 = new JPanel();
        lblPasteImage = new JLabel();
        lblEnlargeImage = new JLabel();
        jPanel3 = new JPanel();
        lblRemove = new JLabel();
        lblPrevious = new JLabel();
        lblNext = new JLabel();
        jPanel2 = new JPanel();
        pnlImageRenderer = new JPanel();

        dlgImage.setTitle("Image Enlarge");
        dlgImage.setLocationByPlatform(true);
        // Modal, so setVisible(true) in the enlarge handler blocks until the user closes the
        // dialog, and the code after it runs only then.
        dlgImage.setModal(true);

        GroupLayout pnlLargeImageLayout = new GroupLayout(pnlLargeImage);
        pnlLargeImage.setLayout(pnlLargeImageLayout);
        pnlLargeImageLayout.setHorizontalGroup(
            pnlLargeImageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 509, Short.MAX_VALUE)
        );
        pnlLargeImageLayout.setVerticalGroup(
            pnlLargeImageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 318, Short.MAX_VALUE)
        );

        // pnlLargeImage sits in the scroll pane so that an image larger than the dialog can be
        // scrolled once the panel's preferred size is set to the image size.
        jScrollPane2.setViewportView(pnlLargeImage);

        jPanel5.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btnDownEnlarge.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        btnDownEnlarge.setIcon(new ImageIcon(getClass().getResource("/icons/saveImage.png"))); // NOI18N
        btnDownEnlarge.setText("Save Image");
        btnDownEnlarge.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                btnDownEnlargeMouseClicked(evt);
            }
        });
        jPanel5.add(btnDownEnlarge);

        jLabel1.setText("       ");
        jPanel5.add(jLabel1);

        btnPrevEnlarge.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        btnPrevEnlarge.setIcon(new ImageIcon(getClass().getResource("/icons/prevImage.png"))); // NOI18N
        btnPrevEnlarge.setText("Prev");
        btnPrevEnlarge.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                btnPrevEnlargeMouseClicked(evt);
            }
        });
        jPanel5.add(btnPrevEnlarge);

        jLabel3.setText("      ");
        jPanel5.add(jLabel3);

        btnNextEnlarge.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        btnNextEnlarge.setIcon(new ImageIcon(getClass().getResource("/icons/nextImage.png"))); // NOI18N
        btnNextEnlarge.setText("Next");
        btnNextEnlarge.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                btnNextEnlargeMouseClicked(evt);
            }
        });
        jPanel5.add(btnNextEnlarge);

        GroupLayout dlgImageLayout = new GroupLayout(dlgImage.getContentPane());
        dlgImage.getContentPane().setLayout(dlgImageLayout);
        dlgImageLayout.setHorizontalGroup(
            dlgImageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, dlgImageLayout.createSequentialGroup()
            .addContainerGap()
            .addGroup(dlgImageLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addComponent(jScrollPane2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 511, Short.MAX_VALUE)
            .addComponent(jPanel5, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 511, Short.MAX_VALUE))
            .addContainerGap())
        );
        dlgImageLayout.setVerticalGroup(
            dlgImageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(dlgImageLayout.createSequentialGroup()
            .addContainerGap()
            .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)
            .addContainerGap())
        );

        // Both toolbar groups go into one GridBag row, the capture and enlarge pair first and the
        // delete, previous and next trio second.
        jPanel1.setLayout(new GridBagLayout());

        jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        lblPasteImage.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lblPasteImage.setIcon(new ImageIcon(getClass().getResource("/icons/captureImage.png"))); // NOI18N
        lblPasteImage.setText("  ");
        lblPasteImage.setToolTipText("Capture Image");
        lblPasteImage.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblPasteImageMouseClicked(evt);
            }
        });
        jPanel4.add(lblPasteImage);

        lblEnlargeImage.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lblEnlargeImage.setIcon(new ImageIcon(getClass().getResource("/icons/enlargeImage.png"))); // NOI18N
        lblEnlargeImage.setText("  ");
        lblEnlargeImage.setToolTipText("Enlarge Image");
        lblEnlargeImage.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblEnlargeImageMouseClicked(evt);
            }
        });
        jPanel4.add(lblEnlargeImage);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel1.add(jPanel4, gridBagConstraints);

        jPanel3.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

        lblRemove.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lblRemove.setIcon(new ImageIcon(getClass().getResource("/icons/deleteImage.png"))); // NOI18N
        lblRemove.setText("  ");
        lblRemove.setToolTipText("Delete Image");
        lblRemove.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblRemoveMouseClicked(evt);
            }
        });
        jPanel3.add(lblRemove);

        lblPrevious.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lblPrevious.setIcon(new ImageIcon(getClass().getResource("/icons/prevImage.png"))); // NOI18N
        lblPrevious.setText("  ");
        lblPrevious.setToolTipText("Previous Image");
        lblPrevious.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblPreviousMouseClicked(evt);
            }
        });
        jPanel3.add(lblPrevious);

        lblNext.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lblNext.setIcon(new ImageIcon(getClass().getResource("/icons/nextImage.png"))); // NOI18N
        lblNext.setToolTipText("Next Image");
        lblNext.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblNextMouseClicked(evt);
            }
        });
        jPanel3.add(lblNext);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        jPanel1.add(jPanel3, gridBagConstraints);

        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // GridLayout(1, 0) makes pnlImageRenderer fill the bordered box, so its current width and
        // height are the space that displayImage and the paste handler scale into.
        jPanel2.setLayout(new GridLayout(1, 0));

        GroupLayout pnlImageRendererLayout = new GroupLayout(pnlImageRenderer);
        pnlImageRenderer.setLayout(pnlImageRendererLayout);
        pnlImageRendererLayout.setHorizontalGroup(
            pnlImageRendererLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 146, Short.MAX_VALUE)
        );
        pnlImageRendererLayout.setVerticalGroup(
            pnlImageRendererLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 9, Short.MAX_VALUE)
        );

        jPanel2.add(pnlImageRenderer);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 148, Short.MAX_VALUE)
            .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap())
        );
        // Vertically the image box takes all spare height, while the toolbar row is held at 19
        // pixels.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, 11, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
        );
    }                                                
    
    /**
     * Asks first; on confirmation removes the entry at imageIndex and returns to the first image,
     * and displayImage blanks the view if that removal emptied the list.
     */
    private void lblRemoveMouseClicked(MouseEvent evt) {                                       
        
        boolean b=PanelUtil.showPrompt(this, "This action will remove the image.");
        if (b)
        {
            blob.remove(imageIndex);
            imageIndex=0;
            displayImage();
        }
    }                                      

    /**
     * Saves panelImage, the full-size image, not the scaled one in the small view. When nothing is
     * loaded or clear has run, the user gets a message and no dialog opens.
     */
    private void btnDownEnlargeMouseClicked(MouseEvent evt) {                                            
       if (panelImage==null) {
           PanelUtil.showMessage(this.btnDownEnlarge, "No image to download");
           return;
       }
       
       // image.png is only the name suggested in the chooser; the file the user picks is the one
       // written.
       File f=new File("image.png");
       this.dlgSave.setSelectedFile(f);
          int returnVal = this.dlgSave.showSaveDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            try {
                f = this.dlgSave.getSelectedFile();
                // The image is always written as PNG, whatever extension the user types. A failed
                // write is logged and shown to the user.
                ImageIO.write(panelImage, "png", f);
                
            } catch (Exception ex) {
                Logger.getLogger("global").log(Level.SEVERE,null, ex);
                PanelUtil.showMessage(this.btnDownEnlarge, "The image could not be saved: " + ex.getMessage());
            }
        }
    }                                           
    /**
     * Position in blob's list shared by the small view and the enlarge dialog, so stepping in
     * either one moves both.
     */
    private int imageIndex=0;
    /**
     * Stops at the last entry instead of wrapping. With 3 images, index 1 becomes 2 and the large
     * image is redrawn; at index 2 it stays 2 and nothing is repainted.
     */
    private void btnNextEnlargeMouseClicked(MouseEvent evt) {                                            
        
                int blobOffset = blob.getSize()-1;
                if (imageIndex>=blobOffset) {
                    imageIndex=blob.getSize()-1;
                    return;
                    
                }
                imageIndex++;
                showLargeImage();
                
                
       
    }                                           

    /**
     * Stops at the first entry; at 0 the index stays 0 and the large view is not redrawn.
     */
    private void btnPrevEnlargeMouseClicked(MouseEvent evt) {                                            
         if (imageIndex<=0) {
                    imageIndex=0;
                    return;
                    
                }
                imageIndex--;
                showLargeImage();
    }                                           

    /**
     * Also overwrites panelImage, so after the dialog closes the small view, save and a later
     * enlarge all use the image the dialog last showed. The preferred size is not changed here, so
     * the scroll area keeps the size set for the image the dialog opened with.
     */
    private void showLargeImage() {
        panelImage = blob.getImageAt(imageIndex);
        
        Border bkgrnd = new CentredBackgroundBorder(panelImage);
        pnlLargeImage.setBorder(bkgrnd);
        pnlLargeImage.repaint();

    }
    
    /**
     * Same bounds as the dialog's Next, but it redraws the small view through displayImage. With 4
     * images at index 3 the index is held at 3 and nothing changes.
     */
    private void lblNextMouseClicked(MouseEvent evt) {                                     
                
                int blobOffset = blob.getSize()-1;
                if (imageIndex>=blobOffset) {
                    imageIndex=blob.getSize()-1;
                    return;
                    
                }
                imageIndex++;
               displayImage();
                
                
    }                                    

    /**
     * Clamped at 0 like the dialog's Prev; only a move from a positive index redraws.
     */
    private void lblPreviousMouseClicked(MouseEvent evt) {                                         
               
                if (imageIndex<=0) {
                    imageIndex=0;
                    return;
                    
                }
                imageIndex--;
                displayImage();
    }                                        

    /**
     * Shows the current panelImage at full size in the dialog. The work is queued on the event
     * thread, and because the dialog is modal the runnable waits in setVisible until it is closed.
     */
    private void lblEnlargeImageMouseClicked(MouseEvent evt) {                                             
        
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {

                try
                {
                     Border bkgrnd = new CentredBackgroundBorder(panelImage);
                pnlLargeImage.setBorder(bkgrnd);
                pnlLargeImage.repaint();
                // Sizing the panel to the image lets the scroll pane scroll it. With no current
                // image, panelImage is null, so this line throws before the dialog is shown and
                // the catch below only logs it.
                pnlLargeImage.setPreferredSize(new Dimension(panelImage.getWidth(), panelImage.getHeight()));
                dlgImage.setPreferredSize(new Dimension(800, 600));
                dlgImage.pack();
                dlgImage.setVisible(true);
                // The small view then shows the image the dialog was left on, the one imageIndex
                // points at.
                displayImage();
                }
                catch(Exception e) {
                    Logger.getLogger("global").log(Level.SEVERE, null, e);
                }

               

            }
        });
    }                                            

    /**
     * Adds the clipboard image to the end of the list and paints it straight away, scaled to the
     * renderer size minus 5 pixels as displayImage does, without going through displayImage.
     */
    private void lblPasteImageMouseClicked(MouseEvent evt) {                                           
        
      SwingUtilities.invokeLater(new Runnable() {

        @Override
        public void run() {
            
                // The clipboard image is added before scaling. If the clipboard holds no image,
                // the user is told and the shown image stays.
                BufferedImage pasted = BlobImages.getClipboardImage();
                if (pasted == null) {
                    PanelUtil.showMessage(lblPasteImage, "No image to paste");
                    return;
                }
                panelImage = pasted;
                blob.addImage(panelImage);
                // The pasted image is the last one, and it is the one shown.
                imageIndex=blob.getSize()-1;
                // Width and height are scaled separately, so aspect ratio is not kept: a 150x100
                // renderer makes an 800x600 image 145x95. The 5 pixels leave a margin inside the
                // black line border.
                Image image = panelImage.getScaledInstance(pnlImageRenderer.getWidth()-5, pnlImageRenderer.getHeight()-5, 0);
                Border bkgrnd = new CentredBackgroundBorder(BlobImages.toBufferedImage(image));
                pnlImageRenderer.setBorder(bkgrnd);
                pnlImageRenderer.repaint(); 
            
        }
      });
    }                                          

    /**
     * Redraws the small view from blob and imageIndex on the event thread. Any exception, for
     * example from getImageAt or from scaling, is logged and the previous border stays.
     */
    private void displayImage() {
        
        SwingUtilities.invokeLater(new Runnable() {
            
            @Override
            public void run() {
                try {
                     // An empty list goes through clear, so getImageAt is never called with an
                     // index into an empty list.
                     if (blob.getLst().size()==0) 
                     {
                         clear();
                         
                     }
                     else
                     {
                        // setBean, setBlob and setBlobBytes put imageIndex back to the first image
                        // of the list they bring.
                        panelImage = blob.getImageAt(imageIndex);
                        // Scaled exactly as in the paste handler: renderer size minus 5 pixels
                        // each way, aspect ratio not kept.
                        Image image = panelImage.getScaledInstance(pnlImageRenderer.getWidth()-5, pnlImageRenderer.getHeight()-5, 0);
                        Border bkgrnd = new CentredBackgroundBorder(BlobImages.toBufferedImage(image));
                        pnlImageRenderer.setBorder(bkgrnd);
                        pnlImageRenderer.repaint();
                    }
                }
                catch(Exception e) {
                    Logger.getLogger("global").log(Level.SEVERE, null, e);
                }
                
            }
        });
    }

    /**
     * Paints an image centred in the component as its border, which puts the image behind any
     * content without adding a child component or taking layout space.
     */
    static class CentredBackgroundBorder implements
            Border {

        private final BufferedImage image;

        public CentredBackgroundBorder(BufferedImage image) {
            this.image = image;
        }

        @Override
        public void paintBorder(
                Component c,
                Graphics g,
                int x,
                int y,
                int width,
                int height) {
            // Centres by halving the spare space: width 145 and a 100-pixel image give x0 = x +
            // 22. An image larger than the area gets a negative offset and is cropped equally on
            // both sides.
            if (image != null) {
                int x0 = x + (width - image.getWidth()) / 2;
                int y0 = y + (height - image.getHeight()) / 2;
                g.drawImage(image, x0, y0, null);
            } else {
                // Without an image, a message string is centred instead, in bold 24-point
                // monospaced blue.
                String msg = "";
                g.setColor(Color.BLUE);
                g.setFont(new Font(Font.MONOSPACED,Font.BOLD,24));
                FontMetrics fm = g.getFontMetrics();
                // get the geometry of text to be centred        
                int msgWidth = fm.stringWidth(msg);
                int ascent = fm.getMaxAscent();
                int descent = fm.getMaxDescent();
                // draw the message
                int msgX = (width / 2) - (msgWidth / 2);
                // Puts the baseline so the text's vertical middle sits at the centre: height 100,
                // ascent 28 and descent 6 give 50 - 3 + 14 = 61.
                int msgY = (height / 2) - (descent / 2) + (ascent / 2);
                g.drawString(msg, msgX, msgY);
            }
        }

        @Override
        public Insets getBorderInsets(Component c) {
            // Zero insets, so the border takes no space and the layout of pnlImageRenderer and
            // pnlLargeImage is not affected.
            return new Insets(0,0,0,0);
        }

        @Override
        public boolean isBorderOpaque() {
            // Reports itself opaque to Swing, although paintBorder draws only the image or the
            // text and fills no background.
            return true;       
        }
    }
    
   
     // Variables declaration - do not modify                     
    private JLabel btnDownEnlarge;
    private JLabel btnNextEnlarge;
    private JLabel btnPrevEnlarge;
    private JDialog dlgImage;
    private JFileChooser dlgSave;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollPane2;
    private JLabel lblEnlargeImage;
    private JLabel lblNext;
    private JLabel lblPasteImage;
    private JLabel lblPrevious;
    private JLabel lblRemove;
    private JPanel pnlImageRenderer;
    private JPanel pnlLargeImage;
    // End of variables declaration      
    
    
    @Override
    public byte[] getBlobBytes() {
        // Serializes the whole current list through BeanUtil.toByte; setBlobBytes reverses this
        // with BeanUtil.toObject.
        return BeanUtil.toByte(blob.getLst());
    }

    @Override
    public void setBlobBytes(byte[] b){
        
           // Null bytes mean no images: the list becomes a new empty one, and displayImage then
           // blanks the view through clear.
           if (b==null) {
                blob.setLst(new ArrayList());
            }
            else
            {
                // Whatever BeanUtil.toObject returns is cast to List without a check, so bytes
                // that do not hold a List fail here with a ClassCastException.
                List lst = (List)BeanUtil.toObject(b);
                blob.setLst(lst);
            }
            imageIndex=0;
            displayImage();
    }

    public AbstractIBean getBean() {
        return bean;
    }

    /**
     * Loads the images stored for source and keeps source as the target of later saves, so the
     * list shown and the record written on SAVE stay paired. Both the bean and its list size are
     * logged at INFO.
     */
    public void setBean(AbstractIBean source) {
        Logger.getLogger("global").log(Level.INFO, (source==null?"bean is null":"bean is "+ source.toString()));
        bean = source;
        // The loaded list replaces only the list inside blob, so a BlobImages set earlier through
        // setBlob is kept and refilled.
        List<byte[]> lst=ImageTable.getImageList(source);
        Logger.getLogger("global").log(Level.INFO,"LIST size is "+ lst.size());
        blob.setLst(lst);
        imageIndex=0;
        displayImage();
    }

    /**
     * Reaches this pallet only after the deferred registration in the constructor has run; events
     * raised earlier are not delivered to it.
     */
    @Override
    public void crudAction(CrudEvent evt) {
        int event=evt.getEvent();
        
        // Only the save event triggers a write. Every
        // other CRUD event is ignored here, so images are persisted only through this path and
        // only for the bean last passed to setBean.
        if (event==CrudEvent.SAVE) //save
        {
            ImageTable.saveImages(bean, blob.getLst());
        }
    }
}
