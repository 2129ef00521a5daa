/*
 * Builds a read-only map from each emoji text code to its drawable id, once, when the class loads.
 * Insertion order is kept, so the input panel lists the emoji in the order they are put.
 */
package com.dortefen.smarthousekeeping.hychat.util;

import com.dortefen.smarthousekeeping.R;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The emoji the chat input offers: the text code of each, in order, and its picture. */
public class EmotionUtils {
    public static final Map<String, Integer> EMOTION_STATIC_MAP;

    static {
        // LinkedHashMap keeps the order of put, so iteration yields smile, laugh, sad, good.
        Map<String, Integer> map = new LinkedHashMap<>();
        map.put("[微笑]", R.drawable.emotion_smile);
        map.put("[大笑]", R.drawable.emotion_laugh);
        map.put("[难过]", R.drawable.emotion_sad);
        map.put("[赞]", R.drawable.emotion_good);
        // Wrapped read-only, so a put through the public field throws
        // UnsupportedOperationException.
        EMOTION_STATIC_MAP = Collections.unmodifiableMap(map);
    }
}
