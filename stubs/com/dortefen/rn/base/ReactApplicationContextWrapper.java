/* Stand-in for the in-house React Native SDK (not served; React Native itself does not run here):  the context handed to native modules. */
package com.dortefen.rn.base;

import android.content.Context;
import android.content.ContextWrapper;

public class ReactApplicationContextWrapper extends ContextWrapper {
    public ReactApplicationContextWrapper(Context base) {
        super(base);
    }
}
