/* Stand-in (in-house map SDK "mapcore", not served): the result of a page started for a result. */
package com.dortefen.mapcore.listener;

import android.content.Intent;

public interface OnActivityFinishResultListener {
    void onResultOK(Intent data);

    void onResultCancel();
}
