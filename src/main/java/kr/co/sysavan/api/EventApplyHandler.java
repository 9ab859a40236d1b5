/*
 * Reads an apply reply: only a JSON object whose success field is true reports success with its
 * count. Unparsable text, a false or missing success field, or a failed request all report failure
 * with a count of 0.
 */
package kr.co.sysavan.api;

import org.json.JSONObject;

final class EventApplyHandler implements HttpResponseHandler {
    final EventApi outer;
    final EventAppliedCallback callback;

    EventApplyHandler(EventApi outer, final EventAppliedCallback cb) {
        this.outer = outer;
        this.callback = cb;
    }

    @Override
    public final void handleResponse(boolean success, String response) {
        if (success && (response != null)) {
            try {
                JSONObject jsonobj = new JSONObject(response);
                if (jsonobj.optBoolean("success", false)) {
                    // optInt gives 0 when count is missing or not numeric.
                    int count = jsonobj.optInt("count");
                    callback.onSSSApiEventApplied(true, count);
                    return;
                }
            } catch (Exception e) {
            }
        }
        callback.onSSSApiEventApplied(false, 0);
    }
}
