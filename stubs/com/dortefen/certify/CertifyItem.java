/* Stand-in (in-house identity-certification SDK): the certification pages the app can open. */
package com.dortefen.certify;

public enum CertifyItem {
    LIST, ZHIMA, LICENSE, BANK, WX_PAY, PUBACCOUNT, LegalAuth, CHALEENGE, MOBILE
}
