/*
 * Static helpers that open login popup windows and pass each one the caller's
 * OnLoginPopupWindowListener for reporting back. Each method builds a new popup from the given
 * context and shows it at once relative to the given view. The main login popup, the account
 * choice popup and the one from show58AccountChoicePopupWindow appear at bottom centre, and the
 * outer login popup appears at the centre. The LOGIN_TYPE_ constants are distinct int codes 1 to
 * 3.
 */
package com.dortefen.wbvideoandroidapp.commonbussiness.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.dortefen.wbvideoandroidapp.commonbussiness.common.dialog.AccountChoicePopupWindow;
import com.dortefen.wbvideoandroidapp.commonbussiness.common.dialog.Login58OrOAPopupWindow;
import com.dortefen.wbvideoandroidapp.commonbussiness.common.dialog.LoginPopupWindows;
import com.dortefen.wbvideoandroidapp.commonbussiness.common.dialog.OuterLoginPopupWindows;

public class AccountLoginUtil {

    public static final int LOGIN_TYPE_OA = 1;
    public static final int LOGIN_TYPE_OUTER = 2;
    public static final int LOGIN_TYPE_58 = 3;

    /**
     * onLoginCancel reports an isOA flag rather than a type code. The cancel and failure callbacks
     * also carry a channel string.
     */
    public interface OnLoginPopupWindowListener {
        void onLogin(int type);

        void onLoginCancel(boolean isOA, String channel);

        void onLoginSuccess(int type);

        void onLoginFailed(int type, String channel);
    }

    public static void showLoginPopupWindow(final Context context, final View view,
                                            final OnLoginPopupWindowListener onLoginListener) {
        // The popup is not stored, so this class cannot dismiss it later.
        LoginPopupWindows popup = new LoginPopupWindows(context, onLoginListener);
        // The anchor view must already be attached to a window, because showAtLocation uses that
        // view's window token.
        popup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public static void showOuterLoginPopupWindow(final Context context, final View parent,
                                                 final OnLoginPopupWindowListener onLoginPopupWindowListener) {
        OuterLoginPopupWindows outerloginPopupWindows = new OuterLoginPopupWindows(context, onLoginPopupWindowListener);
        outerloginPopupWindows.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public static void showAccountChoicePopupWindow(final Context context, View parent, int loginType,
                                                    final OnLoginPopupWindowListener onLoginPopupWindowListener) {
        // loginType is handed to the popup unchanged; this method does not check it against the
        // LOGIN_TYPE_ codes.
        AccountChoicePopupWindow popup = new AccountChoicePopupWindow(context, loginType, onLoginPopupWindowListener);
        popup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public static void show58AccountChoicePopupWindow(final Context context, View parent,
                                                    final OnLoginPopupWindowListener onLoginPopupWindowListener) {
        Login58OrOAPopupWindow popup = new Login58OrOAPopupWindow(context, onLoginPopupWindowListener);
        popup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
