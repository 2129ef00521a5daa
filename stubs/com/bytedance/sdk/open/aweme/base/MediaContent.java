// Stand-in for the Douyin open SDK (com.bytedance.sdk.open), which is not on Maven Central: called members only.
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class MediaContent {
    /** Images, videos or both, by their content URIs. */
    public interface MediaObject {
        ArrayList<String> paths();
    }

    public MediaObject mMediaObject;
}
