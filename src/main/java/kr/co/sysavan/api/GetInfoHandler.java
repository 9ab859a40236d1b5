/*
 * Handles the get_info answer. It parses the body with JsonValue, copies name and email into the
 * PlayerApi fields (in memory only; nothing is saved) and passes the whole value to the listener.
 * A failed request, a null body or any exception in that block reports false with null.
 */
package kr.co.sysavan.api;

import kr.co.sysavan.sspatcher.Logger;

import org.json.JSONObject;

final class GetInfoHandler implements HttpResponseHandler {
	final PlayerApi owner;
	final GetInfoListener listener;
	GetInfoHandler(PlayerApi owner, GetInfoListener listener) {
		this.owner = owner;
		this.listener = listener;
		
	}
	
	@Override
	public void handleResponse(boolean handled, String result) {
		if(handled && result != null) {
			try {
				JsonValue value = JsonValue.parse(result);
				JSONObject js_obj = value.getJSONObject();
				owner.playerName = js_obj.optString("name");
				owner.email = js_obj.optString("email");
				listener.onSSSApiPlayerGetInfo(true, value);
				return;
			} catch (Exception e) {
				Logger.e("sssapi_player", "", e);
			}
		}
		listener.onSSSApiPlayerGetInfo(false, null);
	}
}
