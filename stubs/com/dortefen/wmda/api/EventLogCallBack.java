// Stand-in for the in-house WMDA analytics SDK's log callback interface.
package com.dortefen.wmda.api;

public interface EventLogCallBack {
    void onEventLog(String s);

    void onEventLog(String s, Throwable throwable);
}
