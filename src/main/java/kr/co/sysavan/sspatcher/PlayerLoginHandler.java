/*
 * Turns a login response into new credentials on the SSApi object and a boolean for the listener.
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONObject;

/**
 * On "success" true stores the returned keys, realm and name in the fields and in preferences,
 * the same way the register handlers do. On failure the server's message is only logged.
 */
final class PlayerLoginHandler implements ResponseHandler {
	final SSApi player;
	final PlayerLoggedinListener listener;

	PlayerLoginHandler(SSApi player, PlayerLoggedinListener listener) {
		this.player = player;
		this.listener = listener;
	}

	@Override
	public final void handleResponse(boolean success, final String response) {
		JSONObject json = SSApi.parseObject(success, response);

		if (json != null && json.optBoolean("success", false)) {
			// optString gives "" for any missing field, so a success body without keys stores
			// empty strings.
			player.publicKey  = json.optString("public_key");
			player.privateKey = json.optString("private_key");
			player.realm      = json.optString("realm");
			player.playerName = json.optString("name");

			player.setPrefString("SSAPI_PUBLIC_KEY", player.publicKey);
			player.setPrefString("SSAPI_PRIVATE_KEY", player.privateKey);
			player.setPrefString("SSAPI_REALM", player.realm);
			player.setPrefString("SSAPI_PLAYER_INFO_NAME", player.playerName);
			// The listener runs after the fields and preferences are updated, so it can use the
			// new keys.
			listener.onSSApiPlayerLoggedin(true);
			return;
		}

		if (json != null) {
			// An absent message logs an empty line; a body that is not an object logs nothing.
			Logger.e("ssapi", json.optString("message"));
		}
		listener.onSSApiPlayerLoggedin(false);
	}
}
