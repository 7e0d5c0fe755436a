/*
 * Holds the single result of IService.callService; UserInfo.login reads a UserInfo, or null, from
 * it.
 */
package service;

import java.io.Serializable;

public class ReturnStruct implements Serializable {

    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
