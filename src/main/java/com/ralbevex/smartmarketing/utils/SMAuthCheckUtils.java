package com.ralbevex.smartmarketing.utils;

import com.soldavik.saas.utils.SaasAuthCheckUtils;

/**
 * Opens a smart-marketing drawer entry's page the way the SaaS home does (authCheck).
 */
public class SMAuthCheckUtils extends SaasAuthCheckUtils {
}
