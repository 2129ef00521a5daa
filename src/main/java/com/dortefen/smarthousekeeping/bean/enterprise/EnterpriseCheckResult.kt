package com.dortefen.smarthousekeeping.bean.enterprise

/**
 * 校验企业员工Result
 */
data class EnterpriseCheckResult(
    val data: EnterpriseCheckData?,
)
