/*
 * Downloads a guide image from a URL into the app's external files directory under
 * GUIDE_IMAGE_PATH. It first deletes any file already at the path built from the URL, so a new
 * download replaces it. Outcomes are only logged.
 */
package com.dortefen.smarthousekeeping.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class GuideImageUtil {

    public static final String GUIDE_IMAGE_PATH = "/sjt/guide/";


    public static void downloadPic(String url, Context context) {
        if (!TextUtils.isEmpty(url)) {
            // getExternalFilesDir returns null when external storage is unavailable; the method
            // then returns without downloading.
            File rootDir = context.getExternalFilesDir(null);
            if (rootDir == null) {
                return;
            }
            String rootDirStr = rootDir.getAbsolutePath();
            String dir = rootDirStr + GUIDE_IMAGE_PATH;

            // The local name comes from DownloadUtil's own name-from-URL rule, so an old copy is
            // only found if it was saved under that same name.
            File file = new File(dir + DownloadUtil.get().getNameFromUrl(url));
            if (file.exists()) {
                FileUtils.deleteFile(file.getAbsolutePath());
            }
            DownloadUtil.get().download(url, dir, new DownloadUtil.OnDownloadListener2() {
                @Override
                public void onDownloadSuccess(File file) {
                    Log.d("GUIDE_IMAGE", "GUIDE_IMAGE onDownloadSuccess");
                }

                @Override
                public void onDownloading(int progress) {
                    Log.d("GUIDE_IMAGE", "GUIDE_IMAGE onDownloading " + progress);
                }

                @Override
                public void onDownloadFailed() {
                    Log.d("GUIDE_IMAGE", "GUIDE_IMAGE onDownloadFailed ");
                }
            });
        }
    }


}
