// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk), which is not on Maven Central: called members only.
// The install check looks for the Xiaohongshu app (com.xingin.xhs): code 0 when installed, -1 when not.
package com.xingin.xhssharesdk;

import android.content.Context;
import android.content.pm.PackageManager;

public class XhsShareSdkTools {
    public static final String XHS_APP = "com.xingin.xhs";

    public static class CheckResult {
        private final int checkResultCode;

        CheckResult(int checkResultCode) {
            this.checkResultCode = checkResultCode;
        }

        public int getCheckResultCode() {
            return checkResultCode;
        }
    }

    public static CheckResult isSupportShareNote(Context context) {
        try {
            context.getPackageManager().getPackageInfo(XHS_APP, 0);
            return new CheckResult(0);
        } catch (PackageManager.NameNotFoundException e) {
            return new CheckResult(-1);
        }
    }
}
