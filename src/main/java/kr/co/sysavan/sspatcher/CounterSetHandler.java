package kr.co.sysavan.sspatcher;

import org.json.JSONObject;

/**
 * Any JSON object body is success and is passed on with the counter tag; otherwise the listener
 * gets the tag with null.
 */
final class CounterSetHandler implements ResponseHandler {
	final SSApi player;
	final CounterDetailSetListener listener;
	final String tag;

	CounterSetHandler(SSApi player, CounterDetailSetListener listener, String tag) {
		this.player = player;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public final void handleResponse(boolean success, final String response) {
		JSONObject json = null;
		if (success && response != null) {
			try {
				json = new JSONObject(response);
			} catch (Exception e) {
				Logger.e("ssapi", "", e);
			}
		}

		listener.onSSApiCounterDetailSet(json != null, tag, json);
	}
}
