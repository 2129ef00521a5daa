// Stand-in for the OPPO (heytap) push SDK's SubscribeResult (not served by Maven Central).
package com.heytap.mcssdk.mode;

public class SubscribeResult {
    public String content;
}
