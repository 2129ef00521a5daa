/*
 * These are the call states passed to onCallEvent. CONNECT is 5 and CALLEND is 4, so the order of
 * declaration differs from the order of the codes.
 */
package com.talderio.dial.entity

enum class CallStateEnum(val state: Int) {
    IDLE(0), // 初始化，默认状态，关闭呼叫，关闭锁屏
    WAITING(1), // 已连接上的呼叫中心，等待中，打开呼叫dialog，打开锁屏
    OWN_INCOMING(2), // 来电，打开锁屏，显示来电，dialog隐藏
    OWN_CONNECT(3), // 接听，来电转成已连接，打开锁屏和dialog，挂机按钮可用
    CONNECT(5), // 已接通，呼出，挂机按钮可用，关闭计时器，重置计时时间，打开锁屏
    CALLEND(4) // 呼叫结束，关闭对应弹窗，关闭锁屏
}
