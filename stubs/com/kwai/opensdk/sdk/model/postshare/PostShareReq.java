// Stand-in for the Kwai open SDK (com.kwai.opensdk), which is not on Maven Central: called members only.
package com.kwai.opensdk.sdk.model.postshare;

import com.kwai.opensdk.sdk.model.base.BaseReq;

/** A publish request: the media to open in the Kwai editor. */
public abstract class PostShareReq extends BaseReq {
    public PostShareMediaInfo mediaInfo;

    @Override
    public boolean checkArgs() {
        return mediaInfo != null && mediaInfo.mMultiMediaAssets != null && !mediaInfo.mMultiMediaAssets.isEmpty()
                && !mediaInfo.mMultiMediaAssets.contains("null");
    }
}
