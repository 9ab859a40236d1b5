/*
 * Handles the set_meta answer for playerSetMetaExtension. On "success" it returns the object found
 * under the requested getkey and the server's _tag (or "" when absent). Otherwise it reports false
 * with null and the tag that was sent.
 */
package kr.co.sysavan.api;

import kr.co.sysavan.sspatcher.Logger;

import org.json.JSONObject;

final class SetMetaExtensionHandler implements HttpResponseHandler {
	final PlayerApi owner;
	final SetMetaExtensionListener listener;
	final String key, tag;
	SetMetaExtensionHandler(PlayerApi owner, SetMetaExtensionListener listener, String key, String tag) {
		this.owner = owner;
		this.listener = listener;
		this.key = key;
		this.tag = tag;		
	}
	
	@Override
	public void handleResponse(boolean handled, String result) {
		try {
			if(handled && result != null) {
				JSONObject js_obj = new JSONObject(result);
				boolean success = js_obj.optBoolean("success", false);
				if(success) {
					String responseTag = js_obj.optString("_tag", "");
					// getJSONObject throws when the key is missing or not an object, e.g. for key
					// "score" the body needs "score":{...}, and that path reports failure.
					JsonValue value = JsonValue.valueOf(js_obj.getJSONObject(key));
					listener.onSSSApiPlayerSetMetaExtension(true, value, responseTag);
					return;
				}
			}
		} catch (Exception e) {
			Logger.e("sssapi_player", "", e);
		}
		listener.onSSSApiPlayerSetMetaExtension(false, null, tag);
	}
}
