/*
 * One section of the assistant: a show flag, its cards and two type codes, all as public fields;
 * needShow is text, not a boolean.
 */
package com.dortefen.smarthousekeeping.bean.home;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class ManagementAssistantBean implements Serializable {
    public String needShow;
    public List<ManagementAssistantCardBean> pageContents;
    public String type;
    public String cardType;
}
