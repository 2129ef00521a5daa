// Stand-in for the IM SDK's universal card 2 body (com.common.gmacs, not served): the fields of card 1.
package com.common.gmacs.msg.data;

public class IMUniversalCard2Msg extends IMUniversalCard1Msg {
    public IMUniversalCard2Msg() {
        super("universal_card2");
    }
}
