/*
 * A fixed-size dialog that shows static product details and two licence labels, and lets the user
 * load a licence key file. The layout reserves column 0 for an image spanning all seven rows, with
 * captions in column 1 and values in column 2 on rows 0 to 5, and the Update Licence button on row
 * 6. Choosing a file runs Constants.isValidLicence on it. A valid file gets a restart message and
 * hides the dialog, and an invalid one gets an error. The dialog only reports the check; applying
 * the licence is left to the restart message.
 */
package ui;

import org.jdesktop.application.Action;

import constants.Constants;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import util.PanelUtil;

public class ManagerLicenceDialog extends JDialog {

    private JLabel appTitleLabel1;
    private JLabel appVendorLabel1;
    private JLabel appVersionLabel1;
    private JButton btnUpdateLicence;
    private JFileChooser dlgFileChooser;
    private JLabel homepageLabel1;
    private JLabel imageLabel1;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    /**
     * Public so code holding the dialog can replace the placeholder texts with the current
     * licensee and licence type.
     */
    public JLabel txtLicenceTo;
    public JLabel txtLicenceType;
    private JLabel vendorLabel1;
    private JLabel versionLabel1;

    public ManagerLicenceDialog(Frame parent) {
        super(parent);
        initComponents();
    }

    /**
     * Hides the dialog without disposing it. As an application-framework action it can be bound to
     * a close control by name.
     */
    @Action
    public void closeAboutBox() {
        setVisible(false);
    }

    private void initComponents() {
        dlgFileChooser = new JFileChooser();
        jPanel1 = new JPanel();
        appTitleLabel1 = new JLabel();
        versionLabel1 = new JLabel();
        appVersionLabel1 = new JLabel();
        vendorLabel1 = new JLabel();
        appVendorLabel1 = new JLabel();
        homepageLabel1 = new JLabel();
        jLabel3 = new JLabel();
        jLabel1 = new JLabel();
        txtLicenceTo = new JLabel();
        btnUpdateLicence = new JButton();
        imageLabel1 = new JLabel();
        jLabel4 = new JLabel();
        txtLicenceType = new JLabel();

        dlgFileChooser.setDialogTitle("Open Licence");
        // Preselects a default key file so the chooser opens with a suggested file already chosen.
        dlgFileChooser.setSelectedFile(new File("C:\\Program Files\\NetBeans 6.0M10\\example-vendor.key"));

        // Closing the window disposes it, while the success path and closeAboutBox only hide it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Manage Licence");
        setName("aboutBox");
        setResizable(false);
        getContentPane().setLayout(new GridLayout());

        jPanel1.setLayout(new GridBagLayout());

        // Font style 1 is Font.BOLD. The title spans columns 1 and 2 above all the caption and
        // value pairs.
        appTitleLabel1.setFont(new Font("Tahoma", 1, 15));
        appTitleLabel1.setText("Example Vendor Application");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 22, 12, 20);
        jPanel1.add(appTitleLabel1, gridBagConstraints);

        versionLabel1.setFont(new Font("Tahoma 11", 1, 12));
        versionLabel1.setText("Product Version:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 22, 12, 0);
        jPanel1.add(versionLabel1, gridBagConstraints);

        appVersionLabel1.setText("1.0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 11, 12, 20);
        jPanel1.add(appVersionLabel1, gridBagConstraints);

        vendorLabel1.setFont(new Font("Tahoma 11", 1, 12));
        vendorLabel1.setText("Vendor:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 22, 12, 0);
        jPanel1.add(vendorLabel1, gridBagConstraints);

        appVendorLabel1.setText("Example Vendor");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 11, 12, 20);
        jPanel1.add(appVendorLabel1, gridBagConstraints);

        homepageLabel1.setFont(new Font("Tahoma 11", 1, 12));
        homepageLabel1.setText("Homepage:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 22, 12, 0);
        jPanel1.add(homepageLabel1, gridBagConstraints);

        jLabel3.setText("www.example-vendor.example");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 11, 12, 20);
        jPanel1.add(jLabel3, gridBagConstraints);

        jLabel1.setFont(new Font("Tahoma", 1, 12));
        jLabel1.setText("Licence To:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 22, 12, 0);
        jPanel1.add(jLabel1, gridBagConstraints);

        txtLicenceTo.setText("<<User or 30 days trial>>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 11, 12, 20);
        jPanel1.add(txtLicenceTo, gridBagConstraints);

        btnUpdateLicence.setText("Update Licence");
        btnUpdateLicence.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnUpdateLicenceActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new Insets(0, 2, 12, 0);
        jPanel1.add(btnUpdateLicence, gridBagConstraints);

        // No icon is set, so column 0 keeps only its 18-pixel right inset until an icon is
        // supplied.
        imageLabel1.setIcon(null);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // A height of 7 covers rows 0 to 6, so the image column runs beside every caption row and
        // the button.
        gridBagConstraints.gridheight = 7;
        gridBagConstraints.insets = new Insets(1, 0, 0, 18);
        jPanel1.add(imageLabel1, gridBagConstraints);

        jLabel4.setFont(new Font("Tahoma", 1, 12));
        jLabel4.setText("Licence Type:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 22, 12, 0);
        jPanel1.add(jLabel4, gridBagConstraints);

        txtLicenceType.setText("<<Licence Type>>");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 11, 12, 20);
        jPanel1.add(txtLicenceType, gridBagConstraints);

        getContentPane().add(jPanel1);

        // The dialog is sized once to the preferred size of the grid, and because
        // setResizable(false) is set, that size is final.
        pack();
    }

    private void btnUpdateLicenceActionPerformed(ActionEvent evt) {
        // The modal chooser blocks until closed. Only APPROVE_OPTION continues, so cancelling or
        // an error leaves everything unchanged.
        int result = dlgFileChooser.showOpenDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {
            File selectedFile = dlgFileChooser.getSelectedFile();
            // Whether the file is a valid key is decided entirely by Constants.isValidLicence.
            boolean valid = Constants.isValidLicence(selectedFile);
            if (!valid) {
                PanelUtil.showError(btnUpdateLicence, "Invalid Product Key!");
            } else {
                PanelUtil.showMessage(btnUpdateLicence, "Thank you for patronizing our product. Please restart the application.");
                // The dialog is hidden only after a valid file. After an invalid file it stays
                // open so the user can try another one.
                setVisible(false);
            }
        }
    }
}
