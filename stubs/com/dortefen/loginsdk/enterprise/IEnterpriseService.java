/* Stand-in (sign-in SDK): enterprise-account operations; each answers once through its Callback. */
package com.dortefen.loginsdk.enterprise;

import com.dortefen.loginsdk.model.PassportCommonBean;

public interface IEnterpriseService {
    void upgradeAccount(int source, Callback callback);

    void createSubAccount(int source, Callback callback);

    void createSubBindToken(String userName, Callback callback);

    void removeMember(String cUserName, String bSubUserName, Callback callback);

    interface Callback {
        void onResult(PassportCommonBean passportCommonBean);
    }
}
