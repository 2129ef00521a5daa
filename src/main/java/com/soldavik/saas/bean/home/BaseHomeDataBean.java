package com.soldavik.saas.bean.home;

import java.io.Serializable;

/**
 * One card of the SaaS home feed. Each card kind extends it with its own data; the holders cast
 * it to the kind they show.
 */
public class BaseHomeDataBean implements Serializable {
}
