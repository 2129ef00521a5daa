// Stand-in for the IM SDK's quick-chat ("BangBang") service (com.common.gmacs, not served): a card's
// "ajax" button posts its data to the card's URL and hands back the answer.
package com.common.gmacs.core;

public interface IBangBangManager {
    void smartCardRequestSession(String shopParams, String url, String postData, BangBangCallback callback);

    interface BangBangCallback {
        void done(int errCode, String msg, String data);
    }
}
