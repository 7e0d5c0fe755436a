/*
 * Collects a username and password, checks them with UserInfo.login and, on success, reapplies
 * menu access control and passes the logged-in UserInfo to the SuccessfulLogin Spring bean. Access
 * control is also applied once when the panel is built, so the menu is restricted before anyone
 * logs in.
 */
package ui;

import component.JTextFieldPallete;
import component.MainWindow;
import component.SpringCall;

import constants.UserInfo;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import springbean.SuccessfulLogin;

import util.AccessControlUtil;
import util.PanelUtil;

public class LoginPanel extends JPanel {

    private JButton btnLogin;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPasswordField txtPassword;
    private JTextFieldPallete txtUserName;

    public LoginPanel() {
        initComponents();
        // Applies access control to the main window's menu bar as soon as the panel is built. This
        // needs MainWindow.mainwindow to exist first.
        AccessControlUtil.setAccessControl(MainWindow.mainwindow.getMenuBar());
        Logger.getLogger("global").log(Level.INFO, "LOGIN PANEL");
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        txtPassword = new JPasswordField();
        btnLogin = new JButton();
        txtUserName = new JTextFieldPallete();

        setLayout(new GridBagLayout());

        jLabel1.setText("Username:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 1, 5, 0);
        add(jLabel1, gridBagConstraints);

        jLabel2.setText("Password:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 1, 5, 0);
        add(jLabel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 200;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 1, 5, 0);
        add(txtPassword, gridBagConstraints);

        btnLogin.setText("Login");
        btnLogin.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnLoginActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new Insets(0, 1, 3, 0);
        add(btnLogin, gridBagConstraints);

        // The username field is added last, with only fill and insets set, so GridBagLayout's
        // relative placement decides its cell.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 1, 4, 0);
        add(txtUserName, gridBagConstraints);
    }

    private void btnLoginActionPerformed(ActionEvent evt) {
        String user = txtUserName.getText();
        String pass = txtPassword.getText();

        // When either field is blank, an error is shown next to the Login button and nothing else
        // happens.
        if (PanelUtil.isEmpty(user) || PanelUtil.isEmpty(pass)) {
            PanelUtil.showError(btnLogin, "Please type your username and password.");
            return;
        }
        // The password is uppercased before the check, so typing "secret" sends "SECRET". A null
        // result means the login was refused.
        UserInfo userInfo = UserInfo.login(user, pass.toUpperCase());
        if (userInfo == null) {
            PanelUtil.showError(btnLogin, "Invalid username or password.");
            return;
        }
        //set the Acces Control
        AccessControlUtil.setAccessControl(MainWindow.mainwindow.getMenuBar());

        //call spring bean SuccessfulLogin
        SuccessfulLogin successfulLogin = SpringCall.getSpringCallBean(SuccessfulLogin.class);
        // This step is reached only with a non-null UserInfo. Any navigation after login is left
        // to the bean.
        successfulLogin.call(userInfo);
    }
}
