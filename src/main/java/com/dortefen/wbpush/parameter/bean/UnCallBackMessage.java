/*
 * Holds the PushMessageModel to deliver, null until set.
 */
package com.dortefen.wbpush.parameter.bean;

/**
 * A message that arrived while no listener was registered; it is replayed later.
 */
public class UnCallBackMessage {
    public PushMessageModel pushMessageModel;
}
