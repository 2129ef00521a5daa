/*
 * Wraps the stage card under data; getData returns null when the response has no data key.
 */
package com.netbean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class NewUserStageResponse implements Serializable {
    private NewUserStageData data;

    public NewUserStageData getData() {
        return data;
    }
}
