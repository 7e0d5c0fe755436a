package constants;

import java.io.File;

/**
 * The program's settings, set by springbean.AAAConfig and by the reports' own main methods.
 *
 * isValidLicence is a stand-in for the licence verification, which is not part of this program:
 * no key exists and none is made, so it refuses every key file.
 */
public class Constants {

    /**
     * The unit WSPersistenceEntityManager opens. Changing it later makes it hand out a factory and
     * manager for the new unit.
     */
    public static String PERSISTENCE_UNIT = "schoolPU";
    public static boolean IS_LOCAL = true;
    public static boolean IS_SINGLE_USER;
    public static String host;
    public static String port;
    public static String serviceName;
    public static String appTitle;
    public static String module;
    public static String productName;

    /** Stand-in for the licence verification: it always refuses. */
    public static boolean isValidLicence(File licence) {
        // Every licence file is refused, whatever it holds.
        return false;
    }
}
