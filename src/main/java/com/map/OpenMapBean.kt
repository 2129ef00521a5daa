/*
 * Mutable record for one map app: label, type code, package, installed flag.
 */
package com.map

class OpenMapBean {
    var mapName:String = ""
    var mapType:Int = 0
    var packageName = ""
    var isInstall:Boolean = false
}
