/*
 * Holds the single input object of IService.callService, such as the AclUser that UserInfo.login
 * sends.
 */
package service;

import java.io.Serializable;

public class ParamStruct implements Serializable {

    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
