// Stand-in for the Kwai open SDK (com.kwai.opensdk), which is not on Maven Central: called members only.
package com.kwai.opensdk.sdk.model.postshare;

public class MultiMediaClip {
    public static class Req extends PostShareReq {
    }
}
