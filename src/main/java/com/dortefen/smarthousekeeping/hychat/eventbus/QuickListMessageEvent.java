/*
 * Event that carries an ExclusiveCustomerServiceDataEntity after a message is clicked, so
 * subscribers can refresh the quick list. The data can be swapped through the setter after
 * construction.
 */
package com.dortefen.smarthousekeeping.hychat.eventbus;

import com.dortefen.smarthousekeeping.hychat.entity.ExclusiveCustomerServiceDataEntity;

/**
 * 通知刷新新快捷列表数据-消息（点击某消息，更新消息-问题）
 *
 */
public class QuickListMessageEvent {
    private ExclusiveCustomerServiceDataEntity data;

    public QuickListMessageEvent(ExclusiveCustomerServiceDataEntity data) {
        this.data = data;
    }

    public ExclusiveCustomerServiceDataEntity getData() {
        return data;
    }

    public void setData(ExclusiveCustomerServiceDataEntity data) {
        this.data = data;
    }
}
