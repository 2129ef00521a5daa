/*
 * Singleton holding one mutable process-wide integer flag, initially zero.
 */
package com.manager

/**
 * 用户相关信息
 */
object UserRelatedManager {
    var userFlag:Int=0
}
