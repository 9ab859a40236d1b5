/*
 * Handles the server's answer to the Facebook register request sent by
 * PlayerApi.playerRegisterToFacebook. When the body is a JSON object with a public_key, it copies
 * the keys and name into the PlayerApi instance, persists them together with the Facebook user id,
 * and reports success with the server's "new" flag.
 */
package kr.co.sysavan.api;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

final class FacebookRegisterHandler implements HttpResponseHandler {
	final PlayerApi owner;
	final String facebookUserId;
	final RegisteredListener listener;
	FacebookRegisterHandler(PlayerApi owner, String facebookUserId, RegisteredListener listener) {
		this.owner = owner;
		this.facebookUserId = facebookUserId;
		this.listener = listener;
	}
	
	@Override
	public void handleResponse(boolean handled, String result) {
		JSONObject js_obj = null;
		boolean newPlayer = false;
		// A JSON object without a public_key (an error answer) fails like an unparsable body, and
		// nothing is stored.
		if(handled && result != null) {
			try {
				js_obj = new JSONObject(result);
				if (!js_obj.has("public_key"))
					throw new JSONException("no public_key");
				owner.publicKey = js_obj.optString("public_key");
				owner.privateKey = js_obj.optString("private_key");
				owner.playerName = js_obj.optString("name");
				final String realmString = js_obj.optString("realm");
				// A differing realm is only logged; the instance's own realm, not the server's, is
				// what gets stored below.
				if (!owner.realm.equals(realmString)) {
					Log.e("sssapi_player", "Realm is different [" + owner.realm + "] != [" + realmString + "]");
				}
				newPlayer = js_obj.optBoolean("new");
			} catch (JSONException e) {
				js_obj = null;
				e.printStackTrace();
			}
			if (js_obj != null) {
				owner.saveValue("SSAPI_PUBLIC_KEY", owner.publicKey);
				owner.saveValue("SSAPI_PRIVATE_KEY", owner.privateKey);
				owner.saveValue("SSAPI_REALM", owner.realm);
				owner.saveValue("SSAPI_PLAYER_INFO_NAME", owner.playerName);
				// Storing the Facebook id is what lets the next playerRegisterToFacebook answer
				// from stored data instead of sending a request.
				owner.saveValue("SSAPI_FACEBOOK_USERID", facebookUserId);
				
				listener.onSSSApiPlayerRegistered(true, newPlayer);
				return;
			}
		}
		listener.onSSSApiPlayerRegistered(false, false);
	}
}
