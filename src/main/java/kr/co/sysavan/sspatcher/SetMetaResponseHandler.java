/*
 * Turns the reply to SSApi.playerSetMeta into one boolean for its listener: true only when the
 * request succeeded and the body is a JSON object whose success field is true.
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONException;
import org.json.JSONObject;

final class SetMetaResponseHandler implements ResponseHandler {
    final SSApi api;
    final PlayerSetMetaListener listener;

    SetMetaResponseHandler(SSApi api, PlayerSetMetaListener listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void handleResponse(boolean success, String responseData) {
        try {
            if (success && responseData != null) {
                JSONObject json = new JSONObject(responseData);
                // A missing success field counts as false, as do a failed request, a null body and
                // unparseable JSON.
                if (json.optBoolean("success", false)) {
                    listener.onSSApiPlayerSetMeta(true);
                    return;
                }
            }
        } catch (JSONException e) {
        }

        listener.onSSApiPlayerSetMeta(false);
    }
}
