package com.netbean;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class PhoneCallNumber implements Serializable {
    public String data;

    public static class PhoneCallNumberData implements Serializable {

    }
}
