// Stand-in for the RTC kit's outgoing call request (RTC engine, not served): whom to call and how
// (call type: 0 audio, 1 video).
package com.dortefen.android.wrtckit.command;

public class WRTCCallCommand {
    private final String toId;
    private final int toSource;
    private final int callType;
    private final String extend;

    public WRTCCallCommand(String toId, int toSource, int callType, String extend) {
        this.toId = toId;
        this.toSource = toSource;
        this.callType = callType;
        this.extend = extend;
    }

    public String getToId() {
        return toId;
    }

    public int getToSource() {
        return toSource;
    }

    public int getCallType() {
        return callType;
    }

    public String getExtend() {
        return extend;
    }
}
