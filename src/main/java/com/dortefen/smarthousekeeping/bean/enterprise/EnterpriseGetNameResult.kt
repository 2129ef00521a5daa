package com.dortefen.smarthousekeeping.bean.enterprise

/**
 * 企业名称Result
 */
data class EnterpriseGetNameResult(
    val data: EnterpriseGetNameData?,
)
