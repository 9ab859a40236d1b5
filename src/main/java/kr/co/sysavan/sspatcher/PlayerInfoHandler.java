/*
 * Applies a player-info response to the shared SSApi object and forwards the object to the
 * listener.
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONObject;

/**
 * Any JSON object body is success: its "name" becomes the in-memory player name and the object is
 * handed to the listener. Otherwise the listener gets null.
 */
final class PlayerInfoHandler implements ResponseHandler {
	final SSApi player;
	final PlayerGetInfoListener listener;

	PlayerInfoHandler(SSApi player, PlayerGetInfoListener listener) {
		this.player = player;
		this.listener = listener;
	}

	@Override
	public final void handleResponse(boolean success, final String response) {
		JSONObject json = SSApi.parseObject(success, response);

		if (json != null) {
			// Only the in-memory name changes; it is not written to preferences. A body without
			// "name" sets it to the empty string.
			player.playerName = json.optString("name");
			listener.onSSApiPlayerGetInfo(true, json);
		} else {
			listener.onSSApiPlayerGetInfo(false, null);
		}
	}
}
