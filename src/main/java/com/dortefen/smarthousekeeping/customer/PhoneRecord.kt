/*
 * Maps each constant to a list-type code: missed calls give "1", the record list gives "0".
 */
package com.dortefen.smarthousekeeping.customer

enum class PhoneRecord {
    MISSED_CALL,
    RECORD_LIST;

    fun getListType(): String =
        when (this) {
            MISSED_CALL -> "1"
            RECORD_LIST -> "0"
        }
}
