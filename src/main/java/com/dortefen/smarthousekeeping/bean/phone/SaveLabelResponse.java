package com.dortefen.smarthousekeeping.bean.phone;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class SaveLabelResponse implements Serializable {

}
