/* Stand-in (in-house map SDK "mapcore", not served): starts a page for a result through a headless
 * fragment of the calling activity and hands the result to a listener. */
package com.dortefen.mapcore.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;

import com.dortefen.mapcore.listener.OnActivityFinishResultListener;

public final class ActivityResultManager {
    private static final ActivityResultManager INSTANCE = new ActivityResultManager();
    private static final String TAG = "mapcore.ActivityResult";

    public static ActivityResultManager getInstance() {
        return INSTANCE;
    }

    public void startActivityForResult(Activity activity, Intent intent, OnActivityFinishResultListener listener) {
        FragmentManager fm = activity.getFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        fragment.listener = listener;
        fragment.startActivityForResult(intent, 1);
    }

    public static class ResultFragment extends Fragment {
        OnActivityFinishResultListener listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            OnActivityFinishResultListener l = listener;
            listener = null;
            if (l == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                l.onResultOK(data);
            } else {
                l.onResultCancel();
            }
        }
    }
}
