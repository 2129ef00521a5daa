package com.utils;

import android.os.Environment;

/**
 * Shared paths.
 */
public class Constant {
    /** Folder for edited pictures, ending with a separator. */
    public static final String IMAGEDIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/smarthousekeeping/image/";
}
