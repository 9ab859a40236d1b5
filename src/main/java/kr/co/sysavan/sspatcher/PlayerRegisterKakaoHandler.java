/*
 * Completes player registration for kakaoUserId. A JSON reply sets the public and private keys,
 * name and realm on the shared SSApi object. Those values and the user id are then stored through
 * setPrefString, and the listener learns whether the player is new.
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONException;
import org.json.JSONObject;

final class PlayerRegisterKakaoHandler implements ResponseHandler {
	final SSApi player;
	
	final String kakaoUserId;
	final PlayerRegisteredListener listener;
	
	PlayerRegisterKakaoHandler(SSApi player, String kakaoUserId, PlayerRegisteredListener listener) {
		this.player = player;
		this.kakaoUserId = kakaoUserId;
		this.listener = listener;
	}
	
	@Override
	public final void handleResponse(boolean success, final String response) {
		if (success && response != null) {
			JSONObject json = null;
			boolean newPlayer = false;
			
			try {
				json = new JSONObject(response);
				// optString returns empty strings for absent fields, so a parsable reply that
				// lacks them still counts as success and stores empty values.
				player.publicKey  = json.optString("public_key");
				player.privateKey = json.optString("private_key");
				player.playerName = json.optString("name");
				player.realm      = json.optString("realm");
				newPlayer         = json.optBoolean("new");
			} catch (JSONException e) {
				e.printStackTrace();
				// A null json skips the storing step and falls through to the (false, false)
				// failure call.
				json = null;
			}
			
			if (json != null) {
				player.setPrefString("SSAPI_PUBLIC_KEY", player.publicKey);
				player.setPrefString("SSAPI_PRIVATE_KEY", player.privateKey);
				player.setPrefString("SSAPI_REALM", player.realm);
				player.setPrefString("SSAPI_PLAYER_INFO_NAME", player.playerName);
				player.setPrefString("SSAPI_KAKAO_USERID", kakaoUserId);
				listener.onSSApiPlayerRegistered(true, newPlayer);
				return;
			}
		}
		
		listener.onSSApiPlayerRegistered(false, false);
	}
}
