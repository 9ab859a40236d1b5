/*
 * Filters an event-list response into a new array and hands it to the listener, or null on
 * failure.
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The body must be a JSON array. Only the events that allow multiple applications or have not
 * been applied yet are passed on; an empty result is still success.
 */
final class EventListHandler implements ResponseHandler {
	final SSApi player;
	final EventListListener listener;

	EventListHandler(SSApi player, EventListListener listener) {
		this.player = player;
		this.listener = listener;
	}

	@Override
	public final void handleResponse(boolean success, final String response) {
		JSONArray validArr = null;
		if (success && response != null) {
			try {
				JSONArray jsonarr = new JSONArray(response);
				validArr = new JSONArray();
				// Entries that are not objects are dropped. A missing applied_count counts as 0.
				for (int i = 0; i < jsonarr.length(); i++) {
					JSONObject jsonobj = jsonarr.optJSONObject(i);
					if (jsonobj != null
							&& (jsonobj.optBoolean("allow_multiple", false)
							|| jsonobj.optInt("applied_count", 0) == 0)) {
						validArr.put(jsonobj);
					}
				}
			} catch (Exception e) {
				validArr = null;
			}
		}

		listener.onSSApiEventList(validArr != null, validArr);
	}
}
