/*
 * Holds one call record with SIM, type, connect type, recording address, times and tags;
 * isMissedCall reads only connectType.
 */
package com.dortefen.smarthousekeeping.bean.customer

/**
 * 接听记录Bean
 */
data class PhoneRecordBean(
    val sim: String, // sim卡
    val id: String,
    val callType: String, // 通话类型
    val connectType: Int, // 接通类型
    val mboDetailUrl: String, // 录音地址
    val callStartTime: String, // 通话开始时间
    val callStartTimeStr: String, // 通话开始时间字符串
    val createTime: String, // 创建时间
    val updateTime: String, // 更新时间
    val tags: List<CustomerTagItemBean> // 通讯标签
){
    // 是否未接通
    fun isMissedCall(): Boolean {
        // Values 1 through 4 count as not connected, so 0, 5 or any other value returns false.
        return connectType == 1 || connectType == 2 || connectType == 3 || connectType == 4
    }
}
