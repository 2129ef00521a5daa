// Stand-in for the RTC kit's event command (RTC engine, not served): an event for the peer of a call.
package com.dortefen.android.wrtckit.command;

public class WRTCEventCommand {
    public String senderId;
    public int senderSource;
    public String otherId;
    public int otherSource;
    public boolean isInitiator;
    public String eventType;
    public String eventInfo;
}
