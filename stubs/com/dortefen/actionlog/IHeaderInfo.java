/* Stand-in for the in-house action-log SDK (not served):  the app-side source of the header fields of each log line. */
package com.dortefen.actionlog;

import android.content.Context;

import java.util.HashMap;

public interface IHeaderInfo {
    String getImei(Context context);

    String getUserid(Context context);

    String getLocationCityId(Context context);

    String getCityId(Context context);

    String getCityName(Context context);

    HashMap<String, String> getCommonHeader(Context context, String url);

    String getAnonymousUid(Context context);

    String getChannelId(Context context);

    String getDspSpm(Context context);

    long getDspSpmExpire(Context context);

    String getDspUtm(Context context);

    long getDspUtmExpire(Context context);

    String getIMAnomyLoginFlag(Context context);

    String getLat(Context context);

    String getLocationBusinessareaId(Context context);

    String getLocationRegionId(Context context);

    String getLocationText(Context context);

    String getLocationType(Context context);

    String getLon(Context context);

    String getVersionCodeStr(Context context);
}
