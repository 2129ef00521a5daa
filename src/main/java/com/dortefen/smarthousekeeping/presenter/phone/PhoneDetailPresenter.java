/*
 * Implements PhoneDetailContract.Presenter with no members of its own.
 */
package com.dortefen.smarthousekeeping.presenter.phone;

import com.dortefen.smarthousekeeping.contract.phone.PhoneDetailContract;

public class PhoneDetailPresenter implements PhoneDetailContract.Presenter {
}
