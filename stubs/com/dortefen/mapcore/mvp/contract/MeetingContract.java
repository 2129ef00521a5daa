/* Stand-in (in-house map SDK "mapcore", not served): the map page's view contract (no calls of its own). */
package com.dortefen.mapcore.mvp.contract;

public interface MeetingContract {
    interface View {
    }
}
