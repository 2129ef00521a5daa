// Stand-in for the Baidu map/location SDK (com.baidu.*), which is not on Maven Central: called members only.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
    /** The stand-in has no Wi-Fi hot-spot or diagnosis reports; these are never called by it. */
    public void onConnectHotSpotMessage(String connectHotSpotMessage, int hotSpotState) {
    }

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
