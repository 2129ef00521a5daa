/* Stand-in for the in-house React Native SDK (not served; React Native itself does not run here):  builds the app's package for the RN pages. */
package com.dortefen.rn.common;

public interface RNPackageExport<T> {
    T getPackage();
}
