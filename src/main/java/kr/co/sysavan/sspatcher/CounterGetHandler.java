/*
 * Turns the raw response of a counter read into one listener call, using SSApi.parseObject to get
 * the object.
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONObject;

/**
 * Any JSON object body is success and is passed on with the counter tag; otherwise the listener
 * gets the tag with null.
 */
final class CounterGetHandler implements ResponseHandler {
	final SSApi player;
	final CounterDetailGetListener listener;
	final String tag;

	CounterGetHandler(SSApi player, CounterDetailGetListener listener, String tag) {
		this.player = player;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public final void handleResponse(boolean success, final String response) {
		JSONObject json = SSApi.parseObject(success, response);

		// The tag goes back unchanged in both outcomes.
		listener.onSSApiCounterDetailGet(json != null, tag, json);
	}
}
