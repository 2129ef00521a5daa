/* Stand-in (in-house video-meeting SDK, not served): the app's way to ask for the meeting pages' permissions. */
package com.dortefen.lbg.meeting.api.config;

import android.app.Activity;

public interface PermissionConfig {
    void requestPermissions(Activity activity, String[] permissions, Callback callback);

    interface Callback {
        void onResult(boolean granted);
    }
}
