/*
 * Swing panel that keeps a list of dated comments, saves and restores it as bytes through
 * BlobPalleteIntr, and shows it in a pop-up dialog. Both setBlobBytes and the dialog's add button
 * change the list, and each change is followed by displayComment, which rebuilds the whole HTML
 * view from the list. The panel itself shows only the button that opens the dialog; the history
 * pane and the input area live inside the dialog.
 */
package component;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.LayoutStyle;

import util.BeanUtil;

public class CommentRendererPallete extends javax.swing.JPanel implements BlobPalleteIntr {
    /**
     * This list is the only store of comments; the read-only pane is just a rendering of it and is
     * regenerated on each change.
     */
    List<Comment> lst = new ArrayList<Comment>();
    /**
     * Also switches the show button, since a panel's own enabled flag does not reach its child
     * components.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        btnShowComment.setEnabled(enabled);
    }

    /**
     * Serializes the current list, so comments added in the dialog are included.
     */
    public byte[] getBlobBytes() {
        return BeanUtil.toByte(lst);
    }

    /**
     * Null means no stored comments and yields an empty list; otherwise the bytes are expected to
     * hold a list written by getBlobBytes.
     */
    public void setBlobBytes(byte[] b) {
        if(b==null){
            lst=new ArrayList<Comment>();
        }else{
            lst=(List<Comment>)BeanUtil.toObject(b);
        }
        displayComment();

    }

    public void clear()
    {
        // Empties the list with the pane, so getBlobBytes and the next display hold no old comment.
        lst=new ArrayList<Comment>();
        txtComments.setText("");
    }
    /**
     * Rebuilds the full HTML from lst on each call: for each comment, one row with the bold date
     * on the left and the bold user on the right, then a full-width row with the text in a pre
     * block so its line breaks survive. An empty list yields an empty table.
     */
    public void displayComment(){
        // The pattern gives a two-digit day, an abbreviated month name and a four-digit year with
        // no separators, in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMMyyyy");
        StringBuffer sb=new StringBuffer();
        sb.append("<html>");
        sb.append("<table>");
        for(Comment comment:lst){
            String strCom = comment.comment;
            String user=comment.user;
            Date date = comment.d;
            sb.append("<tr>");
            sb.append("<td align='left'><b>").append(sdf.format(date)).append("</b></td>");
            // A null user or text passes through escapeHtml unchanged and is appended as the word
            // null.
            sb.append("<td align='right'><b>").append(escapeHtml(user)).append("</b></td>");
            sb.append("</tr>");
            sb.append("<tr>");
            sb.append("<td colspan='2'><pre>").append(escapeHtml(strCom)).append("</pre></td>");
            sb.append("</tr>");
        }
        sb.append("</table>");
        sb.append("</html>");

         // The content type is set before the text so the string is parsed as HTML rather than
         // shown as tags.
         txtComments.setContentType("text/html");
        txtComments.setText(sb.toString());
    }

    // Comment text is plain text; keep it from being interpreted as markup.
    private static String escapeHtml(String s) {
        // Null is returned as is, so callers must accept a null result.
        if (s == null) {
            return null;
        }
        // The ampersand is replaced first; doing it later would turn the already-produced &lt;
        // into &amp;lt;.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Creates new form CommentRendererPallete */
    public CommentRendererPallete() {
        // Widgets are built here; the list starts empty until setBlobBytes is called.
        initComponents();
    }


    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        dlgComment = new javax.swing.JDialog();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        btnAddComment = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtAddComment = new javax.swing.JTextArea();
        jScrollPane1 = new javax.swing.JScrollPane();
        txtComments = new javax.swing.JTextPane();
        btnShowComment = new javax.swing.JButton();

        // The dialog's lower panel holds the label, the input area and, in grid row 1 spanning two
        // columns, the add button.
        jPanel2.setLayout(new java.awt.GridBagLayout());

        btnAddComment.setText("Add Comment");
        btnAddComment.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddCommentActionPerformed(evt);
            }
        });
        jPanel3.add(btnAddComment);

        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanel2.add(jPanel3, gridBagConstraints);

        jLabel1.setText("Add Comment:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        jPanel2.add(jLabel1, gridBagConstraints);

        txtAddComment.setColumns(20);
        txtAddComment.setRows(5);
        jScrollPane2.setViewportView(txtAddComment);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // Internal padding makes the input area wider and taller than its 20-column, 5-row
        // preferred size.
        gridBagConstraints.ipadx = 250;
        gridBagConstraints.ipady = 44;
        gridBagConstraints.insets = new java.awt.Insets(0, 2, 2, 0);
        jPanel2.add(jScrollPane2, gridBagConstraints);

        txtComments.setEditable(false);
        jScrollPane1.setViewportView(txtComments);

        // The dialog stacks the comment history above the input panel; only the history grows
        // vertically when the dialog is resized, while the input panel keeps its preferred height.
        GroupLayout dlgCommentLayout = new GroupLayout(dlgComment.getContentPane());
        dlgComment.getContentPane().setLayout(dlgCommentLayout);
        dlgCommentLayout.setHorizontalGroup(
            dlgCommentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, dlgCommentLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(dlgCommentLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 598, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 598, Short.MAX_VALUE))
                .addContainerGap())
        );
        dlgCommentLayout.setVerticalGroup(
            dlgCommentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, dlgCommentLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The panel itself holds just the show button, filling its single-row grid.
        setLayout(new java.awt.GridLayout(1, 0));

        btnShowComment.setText("Show Comments");
        btnShowComment.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnShowCommentActionPerformed(evt);
            }
        });
        add(btnShowComment);
    }// </editor-fold>//GEN-END:initComponents

    private void btnShowCommentActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnShowCommentActionPerformed
        // Packing before each show sizes the same reused dialog to its current content.
        dlgComment.pack();
        dlgComment.setVisible(true);
    }//GEN-LAST:event_btnShowCommentActionPerformed

    private void btnAddCommentActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddCommentActionPerformed
        // The comment gets an empty user and the current time; the input area is not cleared, so
        // another click adds the same text again.
        String txt = txtAddComment.getText();
        Comment comment = new Comment("",new Date(), txt);
        lst.add(comment);
        displayComment();
    }//GEN-LAST:event_btnAddCommentActionPerformed


    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton btnAddComment;
    private javax.swing.JButton btnShowComment;
    private javax.swing.JDialog dlgComment;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTextArea txtAddComment;
    private javax.swing.JTextPane txtComments;
    // End of variables declaration//GEN-END:variables
    private static class Comment implements Serializable{
        String user;
        Date d;
        String comment;
        Comment(String luser,Date ld,String lcomment){
            user=luser;
            d=ld;
            comment=lcomment;
        }
    }
    /**
     * Standalone demo: shows the panel with an empty list in a frame that exits the program when
     * closed.
     */
    public static void main(String args[]) {
        CommentRendererPallete comment=new CommentRendererPallete();
        comment.displayComment();
        JFrame frame=new JFrame("Comment Renderer");
        frame.add(comment);
        frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }
}
