/* Stand-in for the in-house network toolbox (not served): supplies common request headers. */
package com.dortefen.commoncode.network.toolbox;

import java.util.Map;

public interface ICommonHeader {
    Map<String, String> get(String uri);
}
