/*
 * Declares the push operations the host app calls: initPush with a PushConfig, binding and
 * unbinding an alias, an alias set, a user or a user list, adding and removing Push.WPushListener
 * callbacks, reporting clicks on notified and pass-through messages, and permission and privacy
 * calls. Only the contract is here; implementations decide ordering and threading.
 */
package com.dortefen.wbpush;

import android.app.Activity;
import android.content.Context;

import com.dortefen.wbpush.parameter.bean.UserInfo;

import java.util.List;
import java.util.Set;

public interface IPushService {
    void initPush(Context context, PushConfig pushConfig);

    void bindAlias(String alias);

    void bindAliasList(Set<String> aliasList);

    void unbindAlias();

    void unBindUserList();

    void bindUser(String userId);

    void bindUser(String userId, String source);

    void bindUserList(List<UserInfo> userList);

    boolean getEnvironment();

    void addPushListener(Push.WPushListener listener);

    void removePushListener(Push.WPushListener listener);

    void reportPushMessageClicked(Push.PushMessage pushMessage);

    void reportPassThroughMessageClicked(Push.PushMessage pushMessage);

    void connectService(Activity launcherActivity);

    void handleGrantedPermissions();

    void grantMobPrivacy(boolean granted);

    void requestOppoNotificationPermission();

    void getOppoNotificationStatus();

    void openOppoNotificationSetting();

    boolean isSupportOppo();
}
