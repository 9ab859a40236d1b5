/*
 * Reads a check reply the same way as an apply: success only when the JSON object's success field
 * is true, passing its count (0 if absent), and failure with 0 otherwise.
 */
package kr.co.sysavan.api;

import org.json.JSONObject;

final class EventCheckHandler implements HttpResponseHandler {
    final EventApi outer;
    final EventCheckCallback callback;

    EventCheckHandler(EventApi outer, final EventCheckCallback cb) {
        this.outer = outer;
        this.callback = cb;
    }

    @Override
    public final void handleResponse(boolean success, String response) {
        if (success && (response != null)) {
            try {
                JSONObject jsonobj = new JSONObject(response);
                // A missing success field counts as false.
                if (jsonobj.optBoolean("success", false)) {
                    int count = jsonobj.optInt("count");
                    callback.onSSSApiEventCheck(true, count);
                    return;
                }
            } catch (Exception e) {
            }
        }
        callback.onSSSApiEventCheck(false, 0);
    }
}
