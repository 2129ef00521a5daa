/* Stand-in (in-house object storage "WOS"): a local file, its upload token and its object key. */
package com.dortefen.wos;

import android.text.TextUtils;

import java.io.File;

public class WFilePathInfo {
    public final String filePath;
    public final String token;
    public final String fileName;
    public final int fileType;

    public WFilePathInfo(String filePath, String token, String fileName, int fileType) {
        this.filePath = filePath;
        this.token = token;
        this.fileName = fileName;
        this.fileType = fileType;
    }

    /** True when the file exists and the token and object key are set. */
    public boolean checkValid() {
        return !TextUtils.isEmpty(filePath) && new File(filePath).isFile()
                && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(fileName);
    }
}
