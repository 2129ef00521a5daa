/*
 * Locates and creates recording files in a subfolder of the app's internal files directory and
 * checks free space there, through one lazily made shared instance.
 */
package com.pellenia.recorder.impl;

import android.content.Context;
import android.os.StatFs;

import com.dortefen.huangye.common.audio.AudioOutputFormat;
import com.pellenia.AudioConstants;

import java.io.File;
import java.io.IOException;

/**
 * Record files under the app's files folder {@link AudioConstants#RECORDS_DIR}.
 */
public class FileRepositoryImpl {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object.
     */
    private static volatile FileRepositoryImpl instance;
    private final File recordDir;

    private FileRepositoryImpl(Context context) {
        recordDir = new File(context.getFilesDir(), AudioConstants.RECORDS_DIR);
    }

    /**
     * Only the first caller's context is used; later contexts are ignored.
     */
    public static FileRepositoryImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (FileRepositoryImpl.class) {
                if (instance == null) {
                    instance = new FileRepositoryImpl(context);
                }
            }
        }
        return instance;
    }

    /** At least {@link AudioConstants#MIN_AVAILABLE_SPACE} MB free under the files folder. */
    public boolean hasAvailableSpace(Context context) {
        StatFs stat = new StatFs(context.getFilesDir().getPath());
        // Free bytes are cut to whole megabytes by integer division, so 10.9 MB free counts as 10.
        return stat.getAvailableBytes() / (1024 * 1024) >= AudioConstants.MIN_AVAILABLE_SPACE;
    }

    /** A new empty file for one recording, or null when it cannot be made. */
    public File provideRecordFile(AudioOutputFormat format) {
        if (!recordDir.exists() && !recordDir.mkdirs()) {
            return null;
        }
        String ext = format == AudioOutputFormat.AudioOutputFormatM4a ? AudioConstants.FORMAT_M4A : AudioConstants.FORMAT_AMR;
        // Names are record_ plus the current milliseconds, the separator and the extension; two
        // calls in one millisecond give the same name.
        File file = new File(recordDir, "record_" + System.currentTimeMillis() + AudioConstants.EXTENSION_SEPARATOR + ext);
        try {
            // createNewFile returns false when the file already exists, and that existing file is
            // returned too.
            return file.createNewFile() || file.exists() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }
}
