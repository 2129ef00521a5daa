// Stand-in for the IM SDK's command type (com.common.gmacs, not served): a received command.
package com.common.gmacs.parse.command;

public class Command {
    public String mContent;
}
