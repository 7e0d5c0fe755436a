/*
 * Login callback that prints a test message and returns the given UserInfo unchanged.
 */
package springbean;

import component.SpringCall;

import constants.UserInfo;

public class SuccessfulLogin extends SpringCall {

    SpringCall call;

    public static void main(String[] args) {
    }

    @Override
    public Object call(Object obj) {
        System.out.println("TEST ONLY");
        UserInfo info = (UserInfo) obj;
        return info;
    }
}
