// Stand-in for the in-house WMDA auto-tracking agent (not served): the app calls it from click
// listeners and fragment callbacks; it counts what it is given and sends nothing.
package com.dortefen.wmda.autobury;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import java.util.concurrent.atomic.AtomicInteger;

public class WmdaAgent {
    private static final AtomicInteger CALLS = new AtomicInteger();

    public static void onViewClick(View view) {
        CALLS.incrementAndGet();
    }

    public static void onDialogClick(DialogInterface dialog, int which) {
        CALLS.incrementAndGet();
    }

    public static void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CALLS.incrementAndGet();
    }

    public static void onSupportFragmentCreated(Object fragment) {
        CALLS.incrementAndGet();
    }

    public static void onSupportFragmentDestroy(Object fragment) {
        CALLS.incrementAndGet();
    }

    public static void onSupportFragmentPaused(Object fragment) {
        CALLS.incrementAndGet();
    }

    public static void onSupportFragmentResumed(Object fragment) {
        CALLS.incrementAndGet();
    }

    public static void onSupportFragmentHiddenChanged(Object fragment, boolean hidden) {
        CALLS.incrementAndGet();
    }

    public static void setSupportFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        CALLS.incrementAndGet();
    }

    public static int getCallCount() {
        return CALLS.get();
    }
}
