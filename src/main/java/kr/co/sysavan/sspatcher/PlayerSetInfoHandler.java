/*
 * Turns the server's answer to a player set-info request into one listener call. SSApi.parseObject
 * gives the JSON object, which is read for "success" and "message". On success the sent name is
 * copied onto the SSApi, and the listener is called last.
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONObject;

/**
 * On "success" true the sent name is kept in memory (not in preferences) and the listener gets a
 * null message. Otherwise it gets the server's "message", or "error" when there is none.
 */
final class PlayerSetInfoHandler implements ResponseHandler {
	final SSApi player;
	final String name;
	final String email;
	final PlayerSetInfoListener listener;

	PlayerSetInfoHandler(SSApi player, String name, String email, PlayerSetInfoListener listener) {
		this.player = player;
		this.name = name;
		this.email = email;
		this.listener = listener;
	}

	@Override
	public final void handleResponse(boolean success, final String response) {
		JSONObject json = SSApi.parseObject(success, response);
		// A missing object or a missing "success" counts as failure.
		boolean ok = json != null && json.optBoolean("success", false);
		String message = "error";
		if (ok) {
			message = null;
		} else if (json != null && !json.isNull("message")) {
			message = json.optString("message");
		}

		// SSApi keeps no email field, so only the name is copied, and stored as login stores it.
		if (ok && name != null) {
			player.playerName = name;
			player.setPrefString("SSAPI_PLAYER_INFO_NAME", name);
		}
		// Called after the name is stored, so the listener already sees the new playerName.
		listener.onSSApiPlayerSetInfo(ok, message);
	}
}
