/*
 * Turns the raw HTTP reply into an EventAppliedListener call, reporting the JSON "count" only when
 * the body parses and carries "success": true.
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONException;
import org.json.JSONObject;

final class EventAppliedHandler implements ResponseHandler {
	final SSApi player;
	final EventAppliedListener listener;
	
	EventAppliedHandler(SSApi player, EventAppliedListener listener) {
		this.player = player;
		this.listener = listener;
	}

	@Override
	public final void handleResponse(boolean success, final String response) {
		if (success && response != null) {
			JSONObject json;
			try {
				json = new JSONObject(response);
				
				if (json.optBoolean("success", false)) {
					int count = json.optInt("count");
					listener.onSSApiEventApplied(true, count);
					return;
				}
				
			} catch (JSONException e) {
			}
		}
		
		// Reached on transport failure, a null body, unparsable JSON or a false or missing success
		// field; the count is then reported as zero.
		listener.onSSApiEventApplied(false, 0);
	}
}
