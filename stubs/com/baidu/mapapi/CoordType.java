// Stand-in for the Baidu map/location SDK (com.baidu.*), which is not on Maven Central: called members only.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL, GCJ02
}
