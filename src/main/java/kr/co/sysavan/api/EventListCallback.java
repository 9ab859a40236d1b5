/*
 * Receives the filtered event array on success, or null on failure.
 */
package kr.co.sysavan.api;

import org.json.JSONArray;

public interface EventListCallback {
    void onSSSApiEventList(boolean success, JSONArray listArr);
}
