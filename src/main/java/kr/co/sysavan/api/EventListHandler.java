/*
 * Parses an event list reply and passes on only events the player may still apply to. The reply
 * must be a top-level JSON array; a parse failure or a failed request reports failure with a null
 * array.
 */
package kr.co.sysavan.api;

import org.json.JSONArray;
import org.json.JSONObject;

final class EventListHandler implements HttpResponseHandler {
    final EventApi outer;
    final EventListCallback callback;

    EventListHandler(EventApi outer, final EventListCallback cb) {
        this.outer = outer;
        this.callback = cb;
    }

    @Override
    public final void handleResponse(boolean success, String response) {
        if (success && (response != null)) {
            try {
                JSONArray jsonarr = new JSONArray(response);
                JSONArray validArr = new JSONArray();

                // keep only events that allow multiple applications or have not been applied yet
                for (int i = 0; i < jsonarr.length(); i++) {
                    // Entries that are not JSON objects are skipped instead of failing the whole
                    // list.
                    JSONObject jsonobj = jsonarr.optJSONObject(i);
                    if (jsonobj != null) {
                        // E.g. allow_multiple false with applied_count 2 is dropped, while a
                        // missing applied_count counts as 0 and the event is kept.
                        if (jsonobj.optBoolean("allow_multiple", false)
                                || jsonobj.optInt("applied_count", 0) == 0) {
                            validArr.put(jsonobj);
                        }
                    }
                }

                callback.onSSSApiEventList(true, validArr);

                return;
            } catch (Exception e) {
            }
        }
        callback.onSSSApiEventList(false, null);
    }
}
