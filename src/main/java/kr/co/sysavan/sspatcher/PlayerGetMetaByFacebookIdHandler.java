package kr.co.sysavan.sspatcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Behaves exactly like PlayerGetMetaByConnectIdHandler. The success tag comes from "_tag" and the
 * failure tag is the one passed in.
 */
final class PlayerGetMetaByFacebookIdHandler implements ResponseHandler {
	final SSApi player;
	final PlayerGetMetaByConnectIdListener listener;
	final String tag;
	
	PlayerGetMetaByFacebookIdHandler(SSApi player, PlayerGetMetaByConnectIdListener listener, String tag) {
		this.player = player;
		this.listener = listener;
		this.tag = tag;
	}

	@Override
	public final void handleResponse(boolean success, final String response) {
		if (success && response != null) {
			try {
				JSONObject json = new JSONObject(response);
				String responseTag = json.optString("_tag", "");
			
				listener.onSSApiPlayerGetMetaByConnectId(true, json.toString(), responseTag);
				return;
				
			} catch (JSONException e) {
			}
		}
		
		listener.onSSApiPlayerGetMetaByConnectId(false, null, tag);
	}
}
