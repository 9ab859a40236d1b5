/*
 * Reads the reply to a meta-extension update. When "success" is true, the object stored under the
 * constructor's key goes to the listener as a JSON string, together with the server's "_tag".
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONException;
import org.json.JSONObject;

final class PlayerSetMetaExtensionHandler implements ResponseHandler {
	final SSApi player;
	final String key;
	final PlayerSetMetaExtensionListener listener;
	final String tag;
	
	PlayerSetMetaExtensionHandler(SSApi player, String key, PlayerSetMetaExtensionListener listener, String tag) {
		this.player = player;
		this.key = key;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public final void handleResponse(boolean success, final String response) {
		if (success && response != null) {
			try {
				JSONObject json = new JSONObject(response);
				if (json.optBoolean("success", false)) {
					
					// getJSONObject throws if the key is absent or not an object, which turns an
					// otherwise successful reply into the failure call with the request tag.
					JSONObject meta = json.getJSONObject(key);
					
					String responseTag = json.optString("_tag", "");					
					listener.onSSApiPlayerSetMetaExtension(true, meta.toString(), responseTag);
					return;
				}
				
			} catch (JSONException e) {
			}
		}
		
		listener.onSSApiPlayerSetMetaExtension(false, null, tag);
	}
}
