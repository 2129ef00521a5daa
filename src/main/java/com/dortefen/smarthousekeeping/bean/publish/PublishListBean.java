/*
 * One publish category: a picture, a title and the link it opens, as public fields.
 */
package com.dortefen.smarthousekeeping.bean.publish;

import java.io.Serializable;
import java.util.*;

/**
 * Data as the server sends it, with the fields that the app reads.
 */
public class PublishListBean implements Serializable {
    public String img;
    public String title;
    public String link;
}
