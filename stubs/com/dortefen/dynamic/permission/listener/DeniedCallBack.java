// Stand-in for the permission SDK's answer to a denied request (not served): the host's own denied
// view says whether the user gave up or goes to the system settings.
package com.dortefen.dynamic.permission.listener;

public interface DeniedCallBack {
    void notifyUserToCancel();

    void notifyToSettingsActivity();

    void notifyCancelTopDialog();
}
