/*
 * Splits the assistant by page, with one ManagementAssistantBean each for home, customer, publish,
 * grow and mine plus a shared icon; a page missing from the answer stays null.
 */
package com.dortefen.smarthousekeeping.bean.home;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class ManagementAssistantData implements Serializable {
    public String icon;
    public ManagementAssistantBean home;
    public ManagementAssistantBean customer;
    public ManagementAssistantBean publish;
    public ManagementAssistantBean grow;
    public ManagementAssistantBean mine;
}
