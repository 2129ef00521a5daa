/*
 * Plain record of one received message, with every field set by the constructor and left public.
 */
package com.dortefen.wbpush.parameter.bean;

/**
 * A message already received: its id, the push channel it came by, and when (seconds).
 */
public class HistoryMessage {
    public String msgid;
    public String customer;
    public boolean passthrough;
    /**
     * Seconds, not milliseconds, so compare it against a millisecond clock divided by 1000.
     */
    public long receivertime;

    public HistoryMessage(String msgid, String customer, boolean passthrough, long receivertime) {
        this.msgid = msgid;
        this.customer = customer;
        this.passthrough = passthrough;
        this.receivertime = receivertime;
    }
}
