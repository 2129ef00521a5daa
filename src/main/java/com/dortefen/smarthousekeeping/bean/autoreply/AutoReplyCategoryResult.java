/*
 * Response envelope that nests the category list under its data field.
 */
package com.dortefen.smarthousekeeping.bean.autoreply;

import java.io.Serializable;

public class AutoReplyCategoryResult implements Serializable {
    public AutoReplyCategoryData data;
}
