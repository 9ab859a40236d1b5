/*
 * Turns an event-check response into a success flag and a count for the listener.
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONObject;

/**
 * Reports the count only when the body's "success" field is true; otherwise failure with 0.
 */
final class EventCheckHandler implements ResponseHandler {
	final SSApi player;
	final EventCheckListener listener;

	EventCheckHandler(SSApi player, EventCheckListener listener) {
		this.player = player;
		this.listener = listener;
	}

	@Override
	public final void handleResponse(boolean success, final String response) {
		JSONObject json = SSApi.parseObject(success, response);
		if (json != null && json.optBoolean("success", false)) {
			// optInt gives 0 when count is missing or not a number, so {"success":true} reports
			// (true, 0).
			listener.onSSApiEventCheck(true, json.optInt("count"));
		} else {
			// A server-side failure and an unreadable body reach the listener the same way.
			listener.onSSApiEventCheck(false, 0);
		}
	}
}
