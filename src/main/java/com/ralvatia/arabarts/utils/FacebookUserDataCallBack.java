/*
 * Callback that hands a JSONObject to its implementer through onCompleted.
 */
package com.ralvatia.arabarts.utils;

import org.json.JSONObject;

public interface FacebookUserDataCallBack {
    void onCompleted(JSONObject jsonObject);
}
