/*
 * Push result for a product card. It extends CustomCardEntity and nests a message and a success
 * flag under data.
 */
package com.dortefen.smarthousekeeping.bean.card;

import com.netbean.CustomCardEntity;

import java.io.Serializable;

/**
 * 推品成功数据返回
 **/
public class PushHotShopResponse extends CustomCardEntity implements Serializable {
    public PushHotShopData data;

    public static class PushHotShopData implements Serializable {
        public String msg;
        public boolean pushRes;  //推送结果 true为成功，false为失败
    }
}
