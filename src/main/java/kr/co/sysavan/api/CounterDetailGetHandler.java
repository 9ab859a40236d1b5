/*
 * Turns a counter read reply into the callback: a non-null body that parses as a JSON object gives
 * success with that object, and anything else gives failure with null. The counter id from the
 * request is passed back on both paths, so one callback can serve several counters.
 */
package kr.co.sysavan.api;

import kr.co.sysavan.sspatcher.Logger;

import org.json.JSONObject;

final class CounterDetailGetHandler implements HttpResponseHandler {
    final CounterApi counterApi;
    final CounterDetailGetCallback callback;
    final String counterId;


    CounterDetailGetHandler(CounterApi outer, final CounterDetailGetCallback cb, final String cntid) {
        counterApi = outer;
        callback = cb;
        counterId = cntid;
    }

    @Override
    public final void handleResponse(boolean success, String response) {
        if (success && (response != null)) {
            try {
                JSONObject jsonObj = new JSONObject(response);

                callback.onSSSApiCounterDetailGet(true, counterId, jsonObj);
                return;
            } catch (Exception e) {
                Logger.e("sssapi_counter", "", e);
            }
        }
        callback.onSSSApiCounterDetailGet(false, counterId, null);
    }
}
