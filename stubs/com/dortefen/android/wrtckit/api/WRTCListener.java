// Stand-in for the RTC kit's host callbacks (com.dortefen.android.wrtckit, an RTC engine, not served):
// the kit asks the app to send commands, report call states and store the call record.
package com.dortefen.android.wrtckit.api;

import com.dortefen.android.wrtckit.command.WRTCEventCommand;
import com.dortefen.android.wrtckit.model.WRTCCallInfo;

public interface WRTCListener {
    void sendEventCommand(WRTCEventCommand eventCommand);

    void sendCallCommand(WRTCCallInfo wrtcCallInfo, OnStartCallBack callBack);

    void updateCallState(WRTCCallInfo wrtcCallInfo);

    void insertLocalMessage(WRTCCallInfo wrtcCallInfo);

    interface OnStartCallBack {
        void onStartCall(int errorno, String errormsg, String roomid);
    }
}
