/*
 * Two-way JSON mapping: decode reads fields from a JSONObject and encode writes them into one the
 * caller supplies.
 */
package com.dortefen.wbpush.parameter.bean;

import org.json.JSONObject;

public interface IBaseBeanAction {
    void decode(JSONObject jsonObject);

    void encode(JSONObject jsonObject);
}
