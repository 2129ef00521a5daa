/* Stand-in for the in-house React Native SDK (not served; React Native itself does not run here):  the RN page that native modules call back into. */
package com.dortefen.rn;

import com.facebook.react.bridge.Callback;

public interface IWubaRNTrigger {
    void prefetchBuz(String url, Callback callback);
}
