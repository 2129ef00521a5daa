package com.dortefen.smarthousekeeping.bean.enterprise

/**
 * 企业名称Data
 */
data class EnterpriseGetNameData(
    val cName: String?,
    val msg: String?,
)
