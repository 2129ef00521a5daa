// Stand-in for the RTC kit's image hook (RTC engine, not served): the app loads the peer's avatar.
package com.dortefen.android.wrtckit.api;

import android.graphics.Bitmap;

public interface ImageLoaderProvider {
    void loadImage(String url, ImageListener listener);

    interface ImageListener {
        void onResponse(Bitmap bitmap, boolean isImmediate);

        void onError();
    }
}
