/*
 * Adapts the map library's permission check to the HyPermissionManager request flow.
 * checkPermissions passes the activity and permission array to requestPermission, and the callback
 * turns its all-granted and all-not-granted outcomes into the listener's grant and denied calls.
 */
package com.calnoro;

import android.app.Activity;

import com.zenberix.HyPermissionManager;
import com.zenberix.HyPermissionRequestCallback;
import com.dortefen.mapcore.config.MapCorePermissionConfig;
import com.dortefen.mapcore.listener.OnPermissionsCheckListener;

public class HyMapCorePermissionConfig implements MapCorePermissionConfig {

	@Override
	public void checkPermissions(Activity context, String[] permissions, final OnPermissionsCheckListener onPermissionsCheckListener){
		HyPermissionManager.requestPermission(context, permissions, new HyPermissionRequestCallback() {
			@Override
			public void onAllPermissionGranted() {
				// A null listener is allowed; the outcome is then dropped without effect.
				if (onPermissionsCheckListener!=null)
					onPermissionsCheckListener.onPermissionsGrant();
			}

			@Override
			public void onAllPermissionNotGranted() {
				if (onPermissionsCheckListener!=null)
					onPermissionsCheckListener.onPermissionsDenied();
			}
		});
	}
}
