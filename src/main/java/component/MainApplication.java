package component;

import bean.AclDuty;
import bean.AclDutyModule;
import bean.AclModule;
import bean.AclUser;
import bean.AclUserDuty;
import bean.Report;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

import springbean.AAAConfig;

import test.CommonDataMigration;

import util.DBClient;

/**
 * Starts the program: reads the Spring configuration, fills the database on a new install and
 * shows the main window with the login panel.
 */
public class MainApplication extends SingleFrameApplication {

    /** The modules of the menus that are not reports. */
    static final List<String> MODULES = Arrays.asList("EmployeeForm", "GroupForm", "UserForm", "LoanTypeForm", "HelpForm",
            "BusinessRuleForm", "ManagerLicenceDialog", "RobotTester");

    public static void main(String[] args) {
        Application.launch(MainApplication.class, args);
    }

    @Override
    protected void startup() {
        // The Spring context is made here, before anything asks AAAConfig.config. It is made once
        // and then kept.
        SpringCall.getContext();
        if (AAAConfig.config.isNewInstall()) {
            // The install runs before the window is made, because the window's menu bar reads the
            // Report table.
            install();
        }
        show(new MainWindow(this));
    }

    /**
     * Stores the program's first data and one administrator (user ADMIN, password ADMIN) whose
     * duty grants every module.
     */
    public static void install() {
        CommonDataMigration.putDivision();
        CommonDataMigration.putDepartment();
        CommonDataMigration.putData();
        AclDuty duty = new AclDuty("ADMIN");
        duty.setDescription("ADMINISTRATOR");
        DBClient.persistBean(duty);
        // Works on a copy, because the fixed-size list from Arrays.asList throws on add.
        List<String> modules = new ArrayList<String>(MODULES);
        // Each stored report's name becomes a module too, so the administrator's duty also grants
        // every report.
        for (Object report : DBClient.getList("SELECT a FROM Report a")) {
            modules.add(((Report) report).getReportName());
        }
        for (String module : modules) {
            DBClient.persistBean(new AclModule(module));
            AclDutyModule dutyModule = new AclDutyModule();
            dutyModule.setDutyCode(duty.getCode());
            dutyModule.setModuleName(module);
            DBClient.persistBean(dutyModule);
        }
        // The user and the duty are stored before the AclUserDuty row that refers to both.
        AclUser user = new AclUser("ADMIN", "ADMIN", "SYSTEM", "ADMINISTRATOR", 'Y');
        DBClient.persistBean(user);
        AclUserDuty userDuty = new AclUserDuty();
        userDuty.setUserid(user);
        userDuty.setDutyCode(duty);
        DBClient.persistBean(userDuty);
    }
}
