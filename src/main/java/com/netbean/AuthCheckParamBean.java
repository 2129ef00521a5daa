/*
 * Holds one id with a plain getter and setter. Being Serializable lets it travel inside the beans
 * that embed it.
 */
package com.netbean;

import java.io.Serializable;

/**
 * The permission check that the server attaches to an entry: its id names the check to run
 * before the entry's page opens.
 */
public class AuthCheckParamBean implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
