// Stand-in for the Baidu map/location SDK (com.baidu.*), which is not on Maven Central: called members only.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
}
