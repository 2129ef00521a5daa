/*
 * Keeps the last width and height given, in static fields shared by the whole process. A null
 * FileInfo leaves them unchanged, and both read 0 until the first call.
 */
package com.example.wbvideo.utils;

import com.dortefen.wbvideoandroidapp.commonbussiness.fileManager.FileInfo;

/**
 * Width and height of the first picked item, which set the editor's canvas.
 */
public class FirstSourceWHUtil {
    private static int sWidth;
    private static int sHeight;

    public static void setFirstSourceWH(FileInfo fileInfo) {
        if (fileInfo != null) {
            sWidth = fileInfo.getWidth();
            sHeight = fileInfo.getHeight();
        }
    }

    public static int getFirstSourceWidth() {
        return sWidth;
    }

    public static int getFirstSourceHeight() {
        return sHeight;
    }
}
