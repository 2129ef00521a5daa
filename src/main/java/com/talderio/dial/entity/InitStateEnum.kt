package com.talderio.dial.entity

/**
 * States run 0 to 4; only READY permits dialing.
 */
enum class InitStateEnum(val state: Int) {
  NOT_INIT(0),  // 未初始化  尚未调用init方法
  REGISTRING(1),  // 注册中    调用init，注册中
  READY(2),   // 已就绪    注册成功。可以拨测。
  FAIL(3),  // 失败      注册失败。
  RETRYING(4),  // 重试中    注册失败。没有放弃重试
}
