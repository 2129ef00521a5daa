/* Stand-in (in-house device-fingerprint SDK, not served): options of a packed risk check. */
package com.dortefen.xxzl.fingerprint.utils;

public class CheckOption {
}
