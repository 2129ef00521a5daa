package com.dortefen.smarthousekeeping.bean.push;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class ChangeSwitchStateResponse implements Serializable {

}
