package com.dortefen.smarthousekeeping.contract.phone;

import com.dortefen.smarthousekeeping.bean.conversation.PhoneBean;

import java.util.List;

/**
 * Callback for loading phone records: a PhoneBean list on success, or an error with or without a
 * message.
 */
public interface OnPhoneListener {
    void onPhoneSuccess(List<PhoneBean> voucherDetailsList);
    void onPhoneError();
    void onPhoneError(String errorMsg);
}
