/* Stand-in: React Native is not served in a form that runs here;  the gesture-handler root view is a plain FrameLayout. */
package com.swmansion.gesturehandler.react;

import android.content.Context;
import android.widget.FrameLayout;

public class RNGestureHandlerEnabledRootView extends FrameLayout {
    public RNGestureHandlerEnabledRootView(Context context) {
        super(context);
    }
}
