/* Stand-in for the in-house React Native SDK (not served; React Native itself does not run here):  a JavaScript module interface. */
package com.dortefen.rn.base;

public interface WubaJavaScriptModule {
}
