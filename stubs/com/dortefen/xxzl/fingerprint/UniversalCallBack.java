/* Stand-in (in-house device-fingerprint SDK, not served): a result callback of the packed methods. */
package com.dortefen.xxzl.fingerprint;

public interface UniversalCallBack {
}
