/*
 * Holds only uiType, with a getter and setter; subclasses add a data field. Because this class is
 * Serializable, each subclass's data must be serializable too.
 */
package com.soldavik.saas.bean.home;

import java.io.Serializable;

/**
 * One card of the SaaS home feed. Each card kind extends it with its own data (see TypeResultDeserializer); the holders cast
 * it to the kind they show.
 */
public class BaseHomeDataBean implements Serializable {

    /** The card kind, e.g. "KinKongCard"; it picks the bean class and the holder. */
    private String uiType;

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }
}
