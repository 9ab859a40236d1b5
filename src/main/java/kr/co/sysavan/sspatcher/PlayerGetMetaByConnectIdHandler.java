/*
 * Passes a connect-id meta lookup to its listener: a parsable JSON body is re-serialized and
 * delivered with the server's "_tag", while any failure delivers null with the tag given at
 * construction.
 */
package kr.co.sysavan.sspatcher;

import org.json.JSONException;
import org.json.JSONObject;

final class PlayerGetMetaByConnectIdHandler implements ResponseHandler {
	final SSApi player;
	final PlayerGetMetaByConnectIdListener listener;
	final String tag;
	
	PlayerGetMetaByConnectIdHandler(SSApi player, PlayerGetMetaByConnectIdListener listener, String tag) {
		this.player = player;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public final void handleResponse(boolean success, final String response) {
		if (success && response != null) {
			try {
				JSONObject json = new JSONObject(response);
				// An absent "_tag" gives an empty string here, not the request tag.
				String responseTag = json.optString("_tag", "");
			
				listener.onSSApiPlayerGetMetaByConnectId(true, json.toString(), responseTag);
				return;
				
			} catch (JSONException e) {
			}
		}
		
		listener.onSSApiPlayerGetMetaByConnectId(false, null, tag);
	}
}
