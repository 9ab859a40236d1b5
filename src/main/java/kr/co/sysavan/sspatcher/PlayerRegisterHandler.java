/*
 * Parses a registration response itself rather than through SSApi.parseObject. It stores the
 * returned credentials and reports success together with the "new" flag.
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same as PlayerRegisterKakaoHandler, but stores no user id, so any saved SSAPI_KAKAO_USERID is
 * left untouched.
 */
final class PlayerRegisterHandler implements ResponseHandler {
	final SSApi player;
	final PlayerRegisteredListener listener;
	
	PlayerRegisterHandler(SSApi player, PlayerRegisteredListener listener) {
		this.player = player;
		this.listener = listener;
	}
	
	@Override
	public final void handleResponse(boolean success, final String response) {
		// Any valid JSON object counts as success; absent fields are stored as empty strings.
		if (success && response != null) {
			JSONObject json = null;
			boolean newPlayer = false;
			
			try {
				// Only the constructor can throw here, since the opt methods never do, so either
				// every field is assigned or none is.
				json = new JSONObject(response);
				player.publicKey  = json.optString("public_key");
				player.privateKey = json.optString("private_key");
				player.playerName = json.optString("name");
				player.realm      = json.optString("realm");
				// optBoolean defaults to false, so a body without "new" reports newPlayer as
				// false.
				newPlayer         = json.optBoolean("new");
			} catch (JSONException e) {
				e.printStackTrace();
				json = null;
			}
			
			if (json != null) {
				player.setPrefString("SSAPI_PUBLIC_KEY", player.publicKey);
				player.setPrefString("SSAPI_PRIVATE_KEY", player.privateKey);
				player.setPrefString("SSAPI_REALM", player.realm);
				player.setPrefString("SSAPI_PLAYER_INFO_NAME", player.playerName);
				listener.onSSApiPlayerRegistered(true, newPlayer);
				return;
			}
		}
		// Reached for a failed request, a null body or unparsable JSON; newPlayer is always false
		// here.
		listener.onSSApiPlayerRegistered(false, false);
	}
}
