/*
 * Reports a counter write: a reply body that parses as a JSON object gives success with it, while
 * a failed request or unparsable text gives failure and a null object. Parse errors are logged
 * under the counter tag, and the counter id is returned on both paths.
 */
package kr.co.sysavan.api;

import kr.co.sysavan.sspatcher.Logger;

import org.json.JSONObject;

final class CounterDetailSetHandler implements HttpResponseHandler {
    final CounterApi counterApi;
    final CounterDetailSetCallback callback;
    final String counterId;


    CounterDetailSetHandler(CounterApi outer, final CounterDetailSetCallback cb, final String cntid) {
        this.counterApi = outer;
        this.callback = cb;
        this.counterId = cntid;
    }

    @Override
    public final void handleResponse(boolean success, String response) {
        if (success && (response != null)) {
            try {
                JSONObject jsonObj = new JSONObject(response);

                callback.onSSSApiCounterDetailSet(true, counterId, jsonObj);
                return;
            } catch (Exception e) {
                Logger.e("sssapi_counter", "", e);
            }
        }
        callback.onSSSApiCounterDetailSet(false, counterId, null);
    }
}
