/*
 * Wraps a raw Map in a Serializable holder. The map and its contents must themselves be
 * serializable, or serializing the holder fails.
 */
package com.netbean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class SerializableMap implements Serializable {
    private Map map;

    /**
     * Leaves map null, so getMap returns null until the other constructor is used.
     */
    public SerializableMap() {
    }

    public SerializableMap(Map map) {
        this.map = map;
    }

    public Map getMap() {
        return map;
    }
}
