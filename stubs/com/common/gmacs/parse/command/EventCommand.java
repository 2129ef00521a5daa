// Stand-in for the IM SDK's event command (com.common.gmacs, not served): a command sent to a peer.
package com.common.gmacs.parse.command;

public class EventCommand extends Command {
    public String mToId;
    public int mToSource;
    public String mEventType;
}
