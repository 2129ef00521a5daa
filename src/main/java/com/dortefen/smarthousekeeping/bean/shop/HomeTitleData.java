/*
 * Title strip of the shop home page: a tag image, and a recommend text with its image.
 */
package com.dortefen.smarthousekeeping.bean.shop;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class HomeTitleData implements Serializable {
    public String tagImg;
    public String recommend;
    public String recommendImg;
}
