/*
 * Drives the component palettes through Swing on an in-memory H2 database and checks what they
 * store and show. Each test builds its components on the event dispatch thread through edt or
 * later, reads private fields by reflection through get, and fires synthetic mouse clicks with
 * click. seed runs once before any test and sets the database URL and persistence unit before the
 * first entity is persisted, so all tests share one database whose rows pile up from test to test.
 * Modal prompts are answered from the test thread by polling the open windows while the click that
 * raised them waits on the event thread.
 */
package component;

import bean.Awb;
import bean.ImageTable;
import bean.LoanType;

import component.jtreetable.HierarchyModel;
import component.jtreetable.HierarchyNode;
import component.jtreetable.JTreeTable;

import constants.BlobImages;
import constants.Constants;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import service.util.AbstractIBean;
import service.util.AbstractParentBean;
import service.util.WSPersistenceEntityManager;

import util.BeanUtil;
import util.DBClient;

/**
 * The component palettes on an in-memory database: images stored when a form saves, comments as
 * bytes, the link label's popup, the tree list and the two tree tables.
 */
public class PalletesTest {

    @BeforeClass
    public static void seed() {
        // DB_CLOSE_DELAY=-1 keeps the H2 in-memory database alive after its last connection
        // closes, so rows persisted here are still there when the tests run; the URL has to be set
        // before the first persist.
        System.setProperty("db.url", "jdbc:h2:mem:palletes;DB_CLOSE_DELAY=-1");
        // A static field, assigned before the first persistBean call together with the URL above,
        // and left set for the rest of the run.
        Constants.PERSISTENCE_UNIT = "setupPU";
        // Two loan types, so the combo list in the link test starts with rows; the first is also
        // the record whose images get saved.
        DBClient.persistBean(new LoanType("PALLETE IMAGES", "6"));
        DBClient.persistBean(new LoanType("PALLETE LINK", "6"));
    }

    @Test
    public void theImagesOfTheShownRecordAreStoredWhenTheFormSavesIt() throws Exception {
        // The form is given a fresh LoanType with the seeded name, not the persisted instance; the
        // images are later read back through yet another new LoanType carrying only that name.
        LoanTypeImages form = edt(() -> new LoanTypeImages(Arrays.asList(new LoanType("PALLETE IMAGES", "6"))));
        // show returns the frame so it can be disposed at the end of the test.
        JFrame frame = edt(() -> show(form));
        // Row 0 is selected before the images are added so they belong to the shown record; the
        // copy of getLst taken here is the expected content, in the same order as stored.
        List<byte[]> pasted = edt(() -> {
            form.getMasterTable().setRowSelectionInterval(0, 0);
            // A 20x10 and a 5x8 image, each black with one red corner pixel, so the two byte
            // arrays differ and a swapped order would fail the checks below.
            form.images.getBlob().addImage(image(20, 10));
            form.images.getBlob().addImage(image(5, 8));
            return new ArrayList<byte[]>(form.images.getBlob().getLst());
        });
        edt(() -> {
            form.saveRecord();
            return null;
        });
        // Read from the database, not from the form, so only what saveRecord wrote counts.
        List<byte[]> stored = ImageTable.getImageList(new LoanType("PALLETE IMAGES"));
        assertEquals(2, stored.size());
        assertArrayEquals(pasted.get(0), stored.get(0));
        assertArrayEquals(pasted.get(1), stored.get(1));
        edt(() -> {
            frame.dispose();
            return null;
        });
    }

    @Test
    public void commentsTravelAsBytes() throws Exception {
        // Each comment is typed into the private text area and added with the private button, both
        // reached by reflection; doClick(0) presses without holding the button down.
        CommentRendererPallete first = new CommentRendererPallete();
        ((JTextArea) get(first, "txtAddComment")).setText("first <comment>");
        ((JButton) get(first, "btnAddComment")).doClick(0);
        ((JTextArea) get(first, "txtAddComment")).setText("second comment");
        ((JButton) get(first, "btnAddComment")).doClick(0);

        CommentRendererPallete second = new CommentRendererPallete();
        // A second pallete loaded from the first one's bytes must hand back exactly the same
        // bytes.
        second.setBlobBytes(first.getBlobBytes());
        assertArrayEquals(first.getBlobBytes(), second.getBlobBytes());
        JTextPane shown = (JTextPane) get(second, "txtComments");
        String text = shown.getDocument().getText(0, shown.getDocument().getLength());
        // The angle brackets in the first comment have to come back as literal text in the shown
        // document.
        assertTrue(text, text.contains("first <comment>") && text.contains("second comment"));

        second.clear();
        // clear must bring the bytes back to whatever a brand new pallete reports.
        assertArrayEquals(new CommentRendererPallete().getBlobBytes(), second.getBlobBytes());
    }

    @Test
    public void deleteRemovesTheImageThatIsShown() throws Exception {
        // 24-bit RGB values with no alpha byte, matching colour, which masks alpha off with
        // 0xffffff.
        int red = 0xff0000, green = 0x00ff00, blue = 0x0000ff;
        // a pasted image is shown, and it is the one deleted
        LoanTypeImages form = edt(() -> new LoanTypeImages(new ArrayList()));
        JFrame frame = edt(() -> show(form));
        edt(() -> {
            // Red then green, turned into one blob with BeanUtil.toByte and loaded into the
            // pallete as a record's stored images would be.
            form.images.setBlobBytes(BeanUtil.toByte(images(red, green)));
            return null;
        });
        // A clipboard content that offers only imageFlavor and always returns a solid blue image,
        // so the paste label finds exactly one image to add.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] {DataFlavor.imageFlavor};
            }

            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return DataFlavor.imageFlavor.equals(flavor);
            }

            public Object getTransferData(DataFlavor flavor) {
                return solid(blue);
            }
        }, null);
        // After the paste blue is shown, and deleting must remove blue rather than red or green,
        // leaving red, green.
        click(form.images, "lblPasteImage");
        assertEquals(blue, shown(form.images));
        deleteShown(form.images);
        assertEquals(Arrays.asList(red, green), colours(form.images));

        // after browsing in the enlarge dialog the small view shows where the dialog was left
        click(form.images, "lblEnlargeImage");
        click(form.images, "btnNextEnlarge");
        // The dialog is hidden with setVisible(false), not disposed, the way the pallete's own
        // field keeps it.
        edt(() -> {
            ((JDialog) get(form.images, "dlgImage")).setVisible(false);
            return null;
        });
        assertEquals(green, shown(form.images));
        deleteShown(form.images);
        assertEquals(Arrays.asList(red), colours(form.images));
        edt(() -> {
            frame.dispose();
            return null;
        });

        // a record with fewer images shows its first one, even when the last record showed its third
        LoanType three = new LoanType("PALLETE THREE", "6");
        LoanType one = new LoanType("PALLETE ONE", "6");
        // Two records: one with red, green, blue and one with green only.
        DBClient.persistBean(Arrays.asList(three, one));
        ImageTable.saveImages(three, images(red, green, blue));
        ImageTable.saveImages(one, images(green));
        LoanTypeImages records = edt(() -> new LoanTypeImages(Arrays.asList(three, one)));
        JFrame shownRecords = edt(() -> show(records));
        edt(() -> {
            records.getMasterTable().setRowSelectionInterval(0, 0);
            return null;
        });
        // From image 0, two clicks on next reach index 2, blue.
        click(records.images, "lblNext");
        click(records.images, "lblNext");
        assertEquals(blue, shown(records.images));
        edt(() -> {
            // Switching to the one-image record must show its image 0, green, rather than keep
            // index 2, which that record does not have.
            records.getMasterTable().setRowSelectionInterval(1, 1);
            return null;
        });
        assertEquals(green, shown(records.images));
        deleteShown(records.images);
        // Deleting the only image leaves the blob empty.
        assertEquals(Arrays.asList(), colours(records.images));
        edt(() -> {
            shownRecords.dispose();
            return null;
        });
    }

    @Test
    public void closingTheLinkedPanelReloadsTheComboList() throws Exception {
        // calls is static and grows by four entries for each popup, so it is emptied before this
        // test counts them.
        LinkedPanel.calls.clear();
        LoanTypeImages form = edt(() -> new LoanTypeImages(new ArrayList()));
        JComboBoxPallete combo = new JComboBoxPallete();
        // A copy of the loan type rows; the same list object is later checked to be refilled in
        // place.
        List list = new ArrayList(DBClient.getList("SELECT a FROM LoanType a"));
        combo.setList(list);
        JLinkLabelPallete link = new JLinkLabelPallete();
        link.setText("Loan Types");
        // The label is tied to the combo and names its popup panel class by string.
        link.setLinkFor(combo);
        link.setLinkPanel(LinkedPanel.class.getName());
        // A second label with no text, placed straight on the form instead of in the nested fields
        // panel.
        JLinkLabelPallete direct = new JLinkLabelPallete();
        direct.setLinkFor(combo);
        direct.setLinkPanel(LinkedPanel.class.getName());
        JFrame frame = edt(() -> {
            JPanel fields = new JPanel();
            fields.add(link);
            fields.add(combo);
            form.add(fields);
            form.add(direct);
            return show(form);
        });
        // the click shows the modal dialog, so it is left running on the event thread
        later(() -> {
            click(link);
            return null;
        });
        // Polls up to 200 times 50 ms, about ten seconds, until callPopup has recorded its four
        // arguments.
        for (int i = 0; i < 200 && LinkedPanel.calls.isEmpty(); i++) {
            Thread.sleep(50);
        }
        JDialog dialog = edt(form::getDialog);
        assertTrue(edt(dialog::isShowing));
        // callPopup got the form, the combo as the text component, a null title although the label
        // has text, and the clicked label itself.
        assertEquals(Arrays.asList(form, combo, null, link), LinkedPanel.calls);

        // A row added while the dialog is open must show up in the combo once the dialog closes.
        DBClient.persistBean(new LoanType("PALLETE ADDED", "12"));
        edt(() -> {
            // A WINDOW_CLOSING event is dispatched, not dispose, so the dialog's window listeners
            // run as on a real close.
            dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            return null;
        });
        // The combo keeps the very list it was given, refilled to match the table's current row
        // count.
        assertSame(list, combo.getList());
        assertTrue(list.contains(new LoanType("PALLETE ADDED")));
        assertEquals(DBClient.getList("SELECT a FROM LoanType a").size(), list.size());

        // a link label placed straight on the form opens the form's dialog too
        later(() -> {
            click(direct);
            return null;
        });
        // Waits for the second popup's four entries, eight in all.
        for (int i = 0; i < 200 && LinkedPanel.calls.size() < 8; i++) {
            Thread.sleep(50);
        }
        assertEquals(Arrays.asList(form, combo, null, direct), LinkedPanel.calls.subList(4, LinkedPanel.calls.size()));
        edt(() -> {
            dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            return null;
        });
        edt(() -> {
            frame.dispose();
            return null;
        });
    }

    @Test
    public void expandingAParentInsertsItsChildRowsAndCollapsingRemovesThem() {
        Part first = new Part(1, "first", new Part(11, "first.a"), new Part(12, "first.b"));
        Part second = new Part(2, "second", new Part(21, "second.a"));
        // One header: parent rows read the name property and child rows read label, shown in the
        // column Name; "parts" is the criterion passed to _Children.
        TreeTableModel model = new TreeTableModel(new ArrayList<AbstractParentBean>(Arrays.asList(first, second)),
                Arrays.asList(new TreeTableModel.PropertyHeader("name", "label", "Name", String.class, false)), "parts");

        // Expanding inserts the children right after their parent: first, first.a, first.b,
        // second. Row 1 reads label, so it prints "part first.a".
        model.expandRecord(first);
        assertEquals(Arrays.asList(first, first.parts.get(0), first.parts.get(1), second), model.getAllDisplayedRecords());
        assertEquals("first", model.getValueAt(0, 0));
        assertEquals("part first.a", model.getValueAt(1, 0));

        // Collapsing removes the two inserted rows again.
        model.collapseRecord(first);
        assertEquals(Arrays.asList(first, second), model.getAllDisplayedRecords());
    }

    @Test
    public void theTreeListsLeavesAreItsBeansChildren() {
        Part first = new Part(1, "first", new Part(11, "first.a"), new Part(12, "first.b"));
        // Builds the tree from one bean, asking its class for the children under "parts".
        JTreeListPallete tree = new JTreeListPallete(Arrays.asList(first), Part.class, "parts");
        // The root's first child wraps the bean itself, and its two children wrap the parts in
        // list order.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getModel().getChild(tree.getModel().getRoot(), 0);
        assertSame(first, node.getUserObject());
        assertEquals(2, node.getChildCount());
        assertSame(first.parts.get(0), ((DefaultMutableTreeNode) node.getChildAt(0)).getUserObject());
        assertSame(first.parts.get(1), ((DefaultMutableTreeNode) node.getChildAt(1)).getUserObject());
    }

    @Test
    public void hierarchyModelShowsParentsAndTheirExpandedChildren() throws Exception {
        // A plain root holding two HierarchyNodes, the first with two children; each node is built
        // with the property it is labelled by.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("+");
        HierarchyNode first = new HierarchyNode(awb("618-1", "SIN", "MNL"), "formattedAwb");
        first.add(new HierarchyNode(awb("618-1A", "SIN", "HKG"), "formattedAwb"));
        first.add(new HierarchyNode(awb("618-1B", "SIN", "DXB"), "formattedAwb"));
        root.add(first);
        root.add(new HierarchyNode(awb("618-2", "MNL", "NRT"), "formattedAwb"));
        // Column AWB reads formattedAwb at both levels; column Route reads origin on parents and
        // destination on children.
        List<TreeTableModel.PropertyHeader> headers = Arrays.asList(
                new TreeTableModel.PropertyHeader("formattedAwb", "formattedAwb", "AWB", Object.class, false),
                new TreeTableModel.PropertyHeader("origin", "destination", "Route", Object.class, false));
        // Built on the event thread, since it creates Swing components.
        JTreeTable table = edt(() -> new JTreeTable(new HierarchyModel(root, Awb.class, "parts", headers)));

        assertEquals(Arrays.asList("AWB", "Route"), Arrays.asList(table.getColumnName(0), table.getColumnName(1)));
        assertEquals(2, table.getRowCount());
        assertEquals("618-1", table.getTree().getPathForRow(0).getLastPathComponent().toString());
        // Collapsed, only the two parents show: row 0 gives origin SIN and row 1 origin MNL.
        assertEquals("SIN", table.getValueAt(0, 1));
        assertEquals("MNL", table.getValueAt(1, 1));

        edt(() -> {
            // Expanding row 0 inserts its two children, giving four rows; rows 1 and 2 give the
            // children's destinations HKG and DXB, and row 3 gives the second parent's origin MNL.
            table.getTree().expandRow(0);
            return null;
        });
        assertEquals(4, table.getRowCount());
        assertEquals("618-1B", table.getTree().getPathForRow(2).getLastPathComponent().toString());
        assertEquals(Arrays.asList("HKG", "DXB", "MNL"), Arrays.asList(table.getValueAt(1, 1), table.getValueAt(2, 1), table.getValueAt(3, 1)));

        edt(() -> {
            // Collapsing drops back to the two parent rows.
            table.getTree().collapseRow(0);
            return null;
        });
        assertEquals(2, table.getRowCount());
    }

    /** A form over loan types that shows the images of the selected one, as the README places it. */
    static class LoanTypeImages extends AbstractPanel {

        /**
         * A copy of the given list, so the caller's list is never changed by the form.
         */
        final List list;
        final JTable table = new JTable();
        final ImageRendererPallete images = new ImageRendererPallete();

        LoanTypeImages(List list) {
            this.list = new ArrayList(list);
            // One column whose cell holds the bean itself, so table row i is element i of
            // getMasterList.
            DefaultTableModel rows = new DefaultTableModel(0, 1);
            for (Object bean : this.list) {
                rows.addRow(new Object[] {bean});
            }
            table.setModel(rows);
            add(table);
            add(images);
        }

        @Override
        protected void onChangeRecord(Object bean) {
            // Hands the selected record to the image pallete; the cast means every list element
            // must be an AbstractIBean.
            images.setBean((AbstractIBean) bean);
        }

        public String getTitle() {
            return "Loan type images";
        }

        public JTable getMasterTable() {
            return table;
        }

        public List getMasterList() {
            return list;
        }

        public EntityManager getEntityManager() {
            return WSPersistenceEntityManager.getInstance();
        }

        public Query getMasterQuery() {
            // All loan types, with no filter or order.
            return getEntityManager().createQuery("SELECT a FROM LoanType a");
        }

        public Class getBeanClass() {
            return LoanType.class;
        }
    }

    /** The panel a link label opens; it keeps what callPopup was given. */
    public static class LinkedPanel extends JPanel implements PopupPanelIntr {

        /**
         * Static and shared by every instance; each callPopup appends four entries, so tests clear
         * it before counting.
         */
        static final List<Object> calls = new ArrayList<Object>();

        public void callPopup(AbstractPanel parentPanel, IGetText currentComponent, String title, Object button) {
            // Stored in argument order: parent panel, text component, title, button.
            calls.addAll(Arrays.asList(parentPanel, currentComponent, title, button));
        }

        public String getDialogTitle(String title, IGetText currentComponent) {
            // Returns the title unchanged.
            return title;
        }
    }

    /** A parent row whose child rows are its parts; a part reads its label. */
    public static class Part extends AbstractParentBean {

        private final Integer id;
        private final String name;
        /**
         * A fixed-size list from Arrays.asList; elements can be read and set but not added or
         * removed.
         */
        final List<Part> parts;

        Part(Integer id, String name, Part... parts) {
            this.id = id;
            this.name = name;
            this.parts = Arrays.asList(parts);
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLabel() {
            // The value child rows show, e.g. "part first.a".
            return "part " + name;
        }

        @Override
        public String _Key() {
            // Names the key property rather than returning its value.
            return "id";
        }

        @Override
        public Collection _Children(Class cls, String additionalCriteria) {
            // Returns the parts only for the criterion "parts"; any other criterion yields null.
            return "parts".equals(additionalCriteria) ? parts : null;
        }
    }

    /** The form in a window of its own, as the program shows it. */
    private static JFrame show(AbstractPanel form) {
        JFrame frame = new JFrame(form.getTitle());
        frame.setContentPane(form);
        // pack sizes the frame to the form's preferred size before it is shown.
        frame.pack();
        frame.setVisible(true);
        return frame;
    }

    private static Awb awb(String number, String origin, String destination) {
        Awb awb = new Awb();
        awb.setFormattedAwb(number);
        awb.setOrigin(origin);
        awb.setDestination(destination);
        return awb;
    }

    /** PNG bytes of one solid image a colour, as the pallete keeps them. */
    private static List<byte[]> images(int... colours) {
        // One image added to a BlobImages for each colour given, returned in the same order.
        BlobImages blob = new BlobImages();
        for (int colour : colours) {
            blob.addImage(solid(colour));
        }
        return blob.getLst();
    }

    private static BufferedImage solid(int colour) {
        // 20x10 filled with one colour, so any pixel, the centre included, gives that colour back.
        BufferedImage image = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 10; y++) {
                image.setRGB(x, y, colour);
            }
        }
        return image;
    }

    private static int colour(BufferedImage image) {
        // Samples the centre pixel and drops alpha: getRGB on blue returns 0xff0000ff, masked to
        // 0x0000ff.
        return image.getRGB(image.getWidth() / 2, image.getHeight() / 2) & 0xffffff;
    }

    /** The colour of the image in the pallete's small view. */
    private static int shown(ImageRendererPallete images) throws Exception {
        // The small view's image is read from the private image field of the border on the private
        // panel pnlImageRenderer.
        return edt(() -> colour((BufferedImage) get(((JPanel) get(images, "pnlImageRenderer")).getBorder(), "image")));
    }

    private static List<Integer> colours(ImageRendererPallete images) {
        List<Integer> colours = new ArrayList<Integer>();
        // Reads the blob directly, in stored order, without going through the event thread.
        for (int i = 0; i < images.getBlob().getSize(); i++) {
            colours.add(colour(images.getBlob().getImageAt(i)));
        }
        return colours;
    }

    /** Clicks the pallete's delete label and answers Yes to its prompt. */
    private static void deleteShown(ImageRendererPallete images) throws Exception {
        // The click runs later on the event thread because the confirm prompt it raises blocks
        // there until answered.
        FutureTask<Object> click = later(() -> {
            click((Component) get(images, "lblRemove"));
            return null;
        });
        // Up to 200 rounds of 50 ms; each round scans the windows on the event thread, which keeps
        // dispatching while the modal prompt waits.
        for (int i = 0; i < 200 && !click.isDone(); i++) {
            edt(() -> {
                for (Window w : Window.getWindows()) {
                    // A showing dialog whose first content component is a JOptionPane gets
                    // YES_OPTION set as its value, which closes it and returns Yes to the caller.
                    if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                        ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).setValue(JOptionPane.YES_OPTION);
                    }
                }
                return null;
            });
            Thread.sleep(50);
        }
        // Waits for the click to finish and rethrows any failure it raised.
        click.get(30, TimeUnit.SECONDS);
        // Flushes the event queue so work the deletion queued has run before checks.
        edt(() -> null);
    }

    /** Clicks the component in the field, on the event thread, and waits for what it queued. */
    private static void click(Object owner, String field) throws Exception {
        // later rather than edt, so a modal dialog opened by the click does not hold the test
        // thread.
        later(() -> {
            click((Component) get(owner, field));
            return null;
        });
        // An empty task queued after the click runs only once the click and what it queued before
        // it are done.
        edt(() -> null);
    }

    private static void click(Component c) {
        // Only a MOUSE_CLICKED event, one click at (1,1) with button 1; listeners that wait for
        // press or release never see it.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1));
    }

    private static BufferedImage image(int width, int height) {
        // Black except one red pixel at (0,0).
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0xff0000);
        return image;
    }

    private static Object get(Object owner, String field) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so the field must be declared
        // there and not inherited from a superclass.
        Field f = owner.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static <T> FutureTask<T> later(Callable<T> call) {
        FutureTask<T> task = new FutureTask<T>(call);
        // The task runs on the event thread; its get returns the result or throws what the call
        // threw.
        SwingUtilities.invokeLater(task);
        return task;
    }

    /** Runs on the event thread and waits, after what the call queued there has run too. */
    private static <T> T edt(Callable<T> call) throws Exception {
        try {
            // Each wait stops after 30 seconds with a TimeoutException.
            T result = later(call).get(30, TimeUnit.SECONDS);
            // Tasks run in queue order, so this empty task completes only after anything the call
            // queued with invokeLater.
            later(() -> null).get(30, TimeUnit.SECONDS);
            return result;
        } catch (ExecutionException e) {
            // Unwraps the cause so assertion errors and exceptions from the event thread surface
            // as themselves.
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw (Exception) e.getCause();
        }
    }
}
