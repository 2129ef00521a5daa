package com.utils.eventbus;

/**
 * 企业商家切换子账号完成，刷新企业账号信息状态
 *
 */

public class RefreshEnterpriseAccount {
}
