/*
 * Starts the certification flow from a router call: it configures the certify library with the
 * signed-in user's ID and login ticket, installs a permission handler, then opens the
 * certification list screen. The permission handler forwards the library's requests to
 * HyPermissionManager and reports the combined result back through the callback the library
 * supplies. All of this must happen before startCertify, since the library uses this setup during
 * the flow.
 */
package com.dortefen.smarthousekeeping.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zenberix.HyPermissionManager;
import com.zenberix.HyPermissionRequestCallback;
import com.utils.eventbus.CreditActionEvent;
import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.CertifyItem;
import com.dortefen.huangye.hrouter.callback.CallBack;
import com.dortefen.huangye.route.annotation.RouterFunction;
import com.dortefen.loginsdk.external.LoginClient;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CertifyApi {

    @RouterFunction(key = "approve")
    public void approve(final Context context, CallBack callBack, Map<String, String> map) {
        // The ticket read from the login client becomes the credential passed to config together
        // with the user ID.
        String token = LoginClient.getTicket(context, ".58.com", "PPU");
        CertifyApp.getInstance().config("YOUR_CERTIFY_APP_ID", LoginClient.getUserID(context), token);
        Bundle bundle = new Bundle();
        bundle.putString("symbol", "approve");
        // The handler ignores the context the library passes in and uses the outer one, so the
        // caller's context must be an Activity for the cast to succeed. It reports true only when
        // every permission is granted and false otherwise.
        CertifyApp.setPermissionApply((context1, records, permissionApplyResultCallback) ->
                HyPermissionManager.requestPermission((Activity) context, records, new HyPermissionRequestCallback() {
                    @Override
                    public void onAllPermissionGranted() {
                        permissionApplyResultCallback.permissionApplyResult(true);
                    }

                    @Override
                    public void onAllPermissionNotGranted() {
                        permissionApplyResultCallback.permissionApplyResult(false);
                    }
                }));
        CertifyApp.startCertify((Activity) context, CertifyItem.LIST, bundle);
        // A CreditActionEvent is posted right after the screen launch is requested, not when
        // certification finishes.
        EventBus.getDefault().post(new CreditActionEvent());

    }
}
