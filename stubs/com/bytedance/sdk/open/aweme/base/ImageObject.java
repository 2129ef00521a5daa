// Stand-in for the Douyin open SDK (com.bytedance.sdk.open), which is not on Maven Central: called members only.
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class ImageObject implements MediaContent.MediaObject {
    public ArrayList<String> mImagePaths = new ArrayList<>();

    @Override
    public ArrayList<String> paths() {
        return mImagePaths;
    }
}
