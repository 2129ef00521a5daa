/*
 * Static limits for material picking: a fixed, unmodifiable list of device models and the largest
 * number of clips one edit may hold.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.jsonManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Limits of the material picker.
 */
public class VideoLimitUtil {
    /**
     * Device models whose decoders need clips with long keyframe intervals transcoded first.
     */
    public static final List<String> TRANS_CODE_MODEL = Collections.unmodifiableList(Arrays.asList("vivo X9", "OPPO R9s"));

    /**
     * Clips one edit may hold: the total length limit is ten single-clip lengths.
     */
    private static final int MAX_MEDIA_COUNT = 10;

    /**
     * Every caller gets MAX_MEDIA_COUNT, whatever page it names.
     */
    public static int getMaxMediaCount(String fromPage) {
        return MAX_MEDIA_COUNT;
    }
}
