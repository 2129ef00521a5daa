// Stand-in for the IM SDK's event command (com.common.gmacs, not served): an event (type and info)
// sent to a peer, with or without an offline push.
package com.common.gmacs.parse.command;

public class EventCommand extends Command {
    public String userId;
    public int userSource;
    public boolean needOfflinePush;
    public String eventType;
    public String eventInfo;
}
