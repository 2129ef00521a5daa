/*
 * Wraps a list of PhoneRecordBean call records in one data field.
 */
package com.dortefen.smarthousekeeping.bean.customer

data class PhoneRecordData(
    val data: List<PhoneRecordBean>, // 接听记录
)
