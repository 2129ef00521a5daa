/* Stand-in for the in-house React Native SDK (not served; React Native itself does not run here):  the headers the SDK sends with its requests. */
package com.dortefen.rn.config;

import java.util.Map;

public interface IWubaRNHeaderHandler {
    Map<String, String> getCommonHeaders(String url);
}
