// Stand-in for the Kwai open SDK (com.kwai.opensdk), which is not on Maven Central: called members only.
package com.kwai.opensdk.sdk.model.postshare;

import java.util.ArrayList;

public class PostShareMediaInfo {
    public ArrayList<String> mMultiMediaAssets = new ArrayList<>();
}
