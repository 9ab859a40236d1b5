/*
 * Handles the login answer. On "success" it copies keys and name into the PlayerApi instance and
 * saves them, as the register handlers do, but it stores no Facebook or Kakao id. Every other
 * outcome, including a parse exception, ends in onSSSApiPlayerLoggedin(false).
 */
package kr.co.sysavan.api;

import android.util.Log;

import kr.co.sysavan.sspatcher.Logger;

import org.json.JSONObject;

final class LoginHandler implements HttpResponseHandler {
	final PlayerApi owner;
	final LoggedinListener listener;
	LoginHandler(PlayerApi owner, LoggedinListener listener) {
		this.owner = owner;
		this.listener = listener;
	}
	
	@Override
	public void handleResponse(boolean handled, String result) {
		try {
			if(handled && result != null) {
				JSONObject js_obj = new JSONObject(result);
				// Success depends on the flag alone; absent key fields would be copied as empty
				// strings, since optString returns "" for a missing name.
				if(js_obj.optBoolean("success")) {
					owner.publicKey = js_obj.optString("public_key");
					owner.privateKey = js_obj.optString("private_key");
					final String realmString = js_obj.optString("realm");
					if (!owner.realm.equals(realmString)) {
						Log.e("sssapi_player", "Realm is different [" + owner.realm + "] != [" + realmString + "]");
					}
					owner.playerName = js_obj.optString("name");

					owner.saveValue("SSAPI_PUBLIC_KEY", owner.publicKey);
					owner.saveValue("SSAPI_PRIVATE_KEY", owner.privateKey);
					owner.saveValue("SSAPI_REALM", owner.realm);
					owner.saveValue("SSAPI_PLAYER_INFO_NAME", owner.playerName);
					listener.onSSSApiPlayerLoggedin(true);
					return;
				} else {
					// The server's message is only logged; the listener still receives plain
					// false.
					Logger.e("SSAPI", js_obj.optString("message"));
				}
			}
		} catch (Exception e) {
		}
		listener.onSSSApiPlayerLoggedin(false);
	}
}
