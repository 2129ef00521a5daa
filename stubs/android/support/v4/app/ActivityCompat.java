/*
 * Stand-in for the old support library's ActivityCompat (not on Maven Central): ARouter 1.5.2 starts
 * its routes' activities through it, which jetifier maps to androidx.core.app.ActivityCompat in an
 * AndroidX build; these two members hand on to that class.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

public class ActivityCompat {

    public static void startActivity(Context context, Intent intent, Bundle options) {
        ContextCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
