/* Stand-in (sign-in SDK): the action-log sink that the app may hand to the SDK. */
package com.dortefen.loginsdk.external;

public interface ILoginAction {
    void writeActionLog(String controlName, String actionInfo, String... args);
}
