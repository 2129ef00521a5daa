/*
 * Event that carries the id and the type string of a visitor footprint entry to delete.
 */
package com.dortefen.smarthousekeeping.hychat.eventbus;

/**
 * 删除访客足迹事件
 *
 */
public class DeleteVisitorsFootprintEvent {
    public long id;
    public String type;

    public DeleteVisitorsFootprintEvent(long id, String type) {
        this.id = id;
        this.type = type;
    }
}
