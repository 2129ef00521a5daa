/* Stand-in for the in-house React Native SDK (not served; React Native itself does not run here):  the error view of RN pages. */
package com.dortefen.wbrn.view;

import com.dortefen.rn.base.WubaViewManager;

public class WBErrorView extends WubaViewManager {
}
