/*
 * Receives a counter read result with its id; the object is null on failure.
 */
package kr.co.sysavan.api;

import org.json.JSONObject;

public interface CounterDetailGetCallback {
    void onSSSApiCounterDetailGet(boolean success, String cntid, JSONObject response);
}
