/*
 * Receives a counter write result with its id; the object is null on failure.
 */
package kr.co.sysavan.api;

import org.json.JSONObject;

public interface CounterDetailSetCallback {
    void onSSSApiCounterDetailSet(boolean success, String cntid, JSONObject response);
}
