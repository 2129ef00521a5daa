// Stand-in for the IM SDK's universal card 3 body (com.common.gmacs, not served): the fields of card 1.
package com.common.gmacs.msg.data;

public class IMUniversalCard3Msg extends IMUniversalCard1Msg {
    public IMUniversalCard3Msg() {
        super("universal_card3");
    }
}
