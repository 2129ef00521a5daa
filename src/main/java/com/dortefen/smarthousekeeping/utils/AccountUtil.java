/*
 * Keeps the role and the permissions in static fields shared by the whole process. The setters
 * overwrite them, and clear resets everything for logout. Code that reads them before the answer
 * arrives sees role 0 and an empty map.
 */
package com.dortefen.smarthousekeeping.utils;

import com.dortefen.smarthousekeeping.bean.PermissionBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in account's role and permissions, as the server last answered them after the
 * business choice. Role 2 is a sub-account, whose screens check each permission by its code.
 */
public class AccountUtil {
    /** A sub-account of an enterprise account. */
    public static final int ROLE_SUB_ACCOUNT = 2;

    /** True until the permission answer has arrived. */
    public static boolean isFirstResponse = true;
    private static int accountRole;
    /**
     * The map instance is never replaced, so a reference obtained from getUserPermissionMap stays
     * live and sees every later change.
     */
    private static final Map<String, PermissionBean> userPermissionMap = new HashMap<>();

    public static int getAccountRole() {
        return accountRole;
    }

    public static void setAccountRole(int role) {
        accountRole = role;
    }

    /** The permissions by their code. */
    public static Map<String, PermissionBean> getUserPermissionMap() {
        return userPermissionMap;
    }

    public static void setUserPermissionList(Map<String, PermissionBean> permissions) {
        // The entries are copied into the shared map; passing null leaves it empty.
        userPermissionMap.clear();
        if (permissions != null) {
            userPermissionMap.putAll(permissions);
        }
    }

    /**
     * A sub-account never comes to the owner's guides (new-user guide, guide pop-ups).
     */
    public static boolean neverCome() {
        return accountRole == ROLE_SUB_ACCOUNT;
    }

    /** Forgets role and permissions (logout). */
    public static void clear() {
        isFirstResponse = true;
        // Role 0 matches no defined role, so neverCome returns false after logout.
        accountRole = 0;
        userPermissionMap.clear();
    }
}
