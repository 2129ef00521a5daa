/*
 * Reads a whole audio file into memory and returns its bytes as one Base64 string.
 */
package com.pellenia;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioFileUtil {

    /** The whole file as Base64 without line breaks. */
    public static String convertAudioFileToBase64(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int off = 0;
            // read may return fewer bytes than asked, so the loop keeps filling the rest of the
            // buffer until it is full or the stream ends (n < 0).
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
