/*
 * Holds the open chat's values as plain process-wide mutable fields; nothing here resets them, so
 * each chat sets them anew.
 */
package com.dortefen.smarthousekeeping.hychat.util

/**
 * The chat now open: its peer, talk type, post and the shop parameters that choose the IM managers.
 */
object ChatVMUtils {
    var shopParams: String? = null
    var sendToUserId: String? = null
    var sendToSource: Int = 0
    var talkType: Int = 0
    var infoId: String? = null
}
