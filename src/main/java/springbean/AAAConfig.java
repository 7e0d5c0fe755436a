/*
 * Holds the application settings that a container fills in through setters. Most setters also copy
 * their value into a static field of Constants, so code reading Constants sees the configured
 * value. The first instance constructed is kept in the static config field. isNewInstall probes
 * the Department table, first under the current persistence unit and then under "setupPU", to
 * decide whether setup is still needed.
 */
package springbean;

import bean.Department;

import constants.Constants;

import java.util.logging.Level;
import java.util.logging.Logger;

import util.DBClient;

public class AAAConfig {
    /**
     * Set only by the first constructor call; later instances never replace it.
     */
    public static AAAConfig config;
    boolean local;
    boolean singleUser;
    String host;
    String port;
    String serviceName;
    String pu;
    String prodpu;
    String module;
    String title;
    String companyName;
    String address;
    String productName;

    /**
     * companyName and address get defaults here, and their setters do not mirror them into
     * Constants.
     */
    public AAAConfig() {
        companyName = "AAA Soft";
        address = "no address";
        if (config == null) {
            config = this;
        }
    }

    public String getPu() {
        return pu;
    }

    public void setPu(String pu) {
        this.pu = pu;
        // Other code reading Constants.PERSISTENCE_UNIT picks up this unit from now on.
        Constants.PERSISTENCE_UNIT = pu;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
        Constants.host = host;
    }

    public boolean isSingleUser() {
        return singleUser;
    }

    public void setSingleUser(boolean singleUser) {
        this.singleUser = singleUser;
        Constants.IS_SINGLE_USER = singleUser;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
        Constants.IS_LOCAL = local;
        Logger.getLogger("global").log(Level.INFO, "SET LOCAL");
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
        Constants.module = module;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
        Constants.port = port;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
        Constants.serviceName = serviceName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        Constants.appTitle = title;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
        Constants.productName = productName;
    }
    /**
     * Returns false as soon as either lookup finds a Department whose department value is not
     * null, and true only when neither does. An exception from the first lookup is swallowed and
     * treated as no department, but one from the second lookup propagates.
     */
    public boolean isNewInstall(){
        Logger.getLogger("global").log(Level.INFO, "CHECK IF NEW INSTALL");
        Department dep = null;
        try{
            dep = (Department) DBClient.getFirstRecord("SELECT a FROM Department a");
            }catch(Exception e){}
        Logger.getLogger("global").log(Level.INFO, "GET DEPARTMENT");
        if(dep != null && dep.getDepartment() != null){
            return false;
        }else{
            Logger.getLogger("global").log(Level.INFO, "SETUP DB");
            String mypu = Constants.PERSISTENCE_UNIT;
            // This switches the shared static unit, so any other code reading Constants meanwhile
            // also sees "setupPU".
            Constants.PERSISTENCE_UNIT = "setupPU";
            try {
                dep = (Department) DBClient.getFirstRecord("SELECT a FROM Department a");
            } finally {
                // Runs even when the query throws, so the configured unit is always restored.
                Constants.PERSISTENCE_UNIT = mypu;
            }
            if(dep != null && dep.getDepartment() != null){
                return false;
            }
            return true;
        }
    }
}
