package com.ralbevex.smartmarketing.bean;

import com.soldavik.saas.bean.SHomeNavigationBean;

/**
 * A bottom tab of the smart-marketing home; the same fields as a SaaS home tab.
 */
public class SMHomeNavigationBean extends SHomeNavigationBean {
}
