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
		boolean ok = false;
		int count = 0;
		if (success && response != null) {
			try {
				JSONObject json = new JSONObject(response);
				if (json.optBoolean("success", false)) {
					ok = true;
					count = json.optInt("count");
				}
			} catch (Exception e) {
			}
		}

		listener.onSSApiEventCheck(ok, count);
	}
}
