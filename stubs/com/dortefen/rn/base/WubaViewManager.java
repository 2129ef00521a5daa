/* Stand-in for the in-house React Native SDK (not served; React Native itself does not run here):  a native view that RN pages may use. */
package com.dortefen.rn.base;

public abstract class WubaViewManager {
}
