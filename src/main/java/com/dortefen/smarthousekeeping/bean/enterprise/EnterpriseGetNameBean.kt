/*
 * Carries a response status, message and nullable name result; only status 0 counts as success.
 */
package com.dortefen.smarthousekeeping.bean.enterprise

/**
 * 企业名称Bean
 */
data class EnterpriseGetNameBean(
    val status: Int,
    val msg: String,
    val result: EnterpriseGetNameResult?,
){
    // 是否请求成功
    fun isSuccessCode():Boolean{
        return status == 0
    }
}
