/*
 * Holds shared constants for audio recording: the records directory name, file extension pieces,
 * the AMR and M4A format names, and numeric recording limits and encoder settings.
 */
package com.pellenia;

public class AudioConstants {

    public static final String RECORDS_DIR = "dj_records";
    public static final String EXTENSION_SEPARATOR = ".";
    public static final String FORMAT_AMR = "amr";
    public static final String FORMAT_M4A = "m4a";
    public static final long MAX_RECORDING_DURATION = 60000;
    public static final int MIN_AVAILABLE_SPACE = 10;
    public static final int RECORDING_VISUALIZATION_INTERVAL = 13;
    public static final int SAMPLE_RATE = 8000;
    public static final int CHANNEL_COUNT = 1;
    public static final int BITRATE = 16000;
}
