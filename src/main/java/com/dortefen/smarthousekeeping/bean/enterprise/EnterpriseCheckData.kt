package com.dortefen.smarthousekeeping.bean.enterprise

/**
 * 校验企业员工Data
 */
data class EnterpriseCheckData(
    val state: Boolean,
)
