/*
 * Reports set_meta as true only when the JSON body's "success" is true; a failed request, a null
 * or unparsable body, or a missing flag gives false.
 */
package kr.co.sysavan.api;

import org.json.JSONObject;

final class SetMetaHandler implements HttpResponseHandler {
	final PlayerApi owner;
	final SetMetaListener listener;
	SetMetaHandler(PlayerApi owner, SetMetaListener listener) {
		this.owner = owner;
		this.listener = listener;
	}
	
	@Override
	public void handleResponse(boolean handled, String result) {
		try {
			if(handled && result != null) {
				JSONObject js_obj = new JSONObject(result);
				boolean success = js_obj.optBoolean("success", false);
				if(success) {
					listener.onSSSApiPlayerSetMeta(true);
					return;
				}
			}
		} catch (Exception e) {
		}
		listener.onSSSApiPlayerSetMeta(false);
	}
}
