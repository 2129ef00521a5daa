package com.ralbevex.smartmarketing.utils;

/**
 * Event ids of the smart-marketing home's analytics points.
 */
public class SMMDConstant {

    /** A bottom tab was tapped (the SaaS home's tab-click id). */
    public static final long SM_HOME_TAB_CLICK = 10286L;
}
