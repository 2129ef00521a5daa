/*
 * Empty IMvpBaseModel implementation that adds no state or behavior.
 */
package com.dortefen.smarthousekeeping.model.mycenter.phone;

import com.base.IMvpBaseModel;

public class PhoneDetailModel implements IMvpBaseModel {
}
