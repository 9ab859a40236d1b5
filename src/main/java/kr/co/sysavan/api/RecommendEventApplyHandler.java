/*
 * Reads a recommendation apply reply exactly like a direct apply: a JSON object with a true
 * success field reports success and its count, with optInt giving 0 when count is absent. Any
 * other outcome reports failure with 0.
 */
package kr.co.sysavan.api;

import org.json.JSONObject;

final class RecommendEventApplyHandler implements HttpResponseHandler {
    final EventApi outer;
    final EventAppliedCallback callback;

    RecommendEventApplyHandler(EventApi outer, final EventAppliedCallback cb) {
        this.outer = outer;
        this.callback = cb;
    }

    @Override
    public final void handleResponse(boolean success, String response) {
        if (success && (response != null)) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                if (jsonObj.optBoolean("success", false)) {
                    int count = jsonObj.optInt("count");
                    callback.onSSSApiEventApplied(true, count);
                    return;
                }
            } catch (Exception e) {
            }
        }
        callback.onSSSApiEventApplied(false, 0);
    }
}
