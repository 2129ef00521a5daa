package com.dortefen.smarthousekeeping.activity.mycenter;

import com.dortefen.smarthousekeeping.activity.business.UpdateShopInfoActivity;

/**
 * 路由 updateUserInfo：商家资料（联系电话、头像）的修改页，即 UpdateShopInfoActivity。
 */
public class UpdateUserInfoActivity extends UpdateShopInfoActivity {
}
