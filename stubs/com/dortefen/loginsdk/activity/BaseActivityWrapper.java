/* Stand-in (sign-in SDK): lifecycle hooks of the sign-in screens; the stand-in keeps no state for them. */
package com.dortefen.loginsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BaseActivityWrapper {
    private final Activity activity;

    public BaseActivityWrapper(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStartActivityForResult(Intent intent, int requestCode) {
    }

    public void onFinish() {
    }
}
