package com.dortefen.smarthousekeeping.bean.enterprise

/**
 * 校验企业员工Bean
 */
data class EnterpriseBean(
    val status: Int,
    val msg: String,
    val result: EnterpriseCheckResult?,
)
