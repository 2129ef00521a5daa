/*
 * Event that carries the ExclusiveCustomerServiceDataEntity of a clicked question, so subscribers
 * can refresh the quick list toward the messages. Like the message variant, it is mutable through
 * its setter.
 */
package com.dortefen.smarthousekeeping.hychat.eventbus;

import com.dortefen.smarthousekeeping.hychat.entity.ExclusiveCustomerServiceDataEntity;

/**
 * 通知刷新新快捷列表数据-问题（点击某问题，更新到消息）
 *
 */
public class QuickListQuestionEvent {

    private ExclusiveCustomerServiceDataEntity data;

    public QuickListQuestionEvent(ExclusiveCustomerServiceDataEntity data) {
        this.data = data;
    }

    public ExclusiveCustomerServiceDataEntity getData() {
        return data;
    }

    public void setData(ExclusiveCustomerServiceDataEntity data) {
        this.data = data;
    }
}
