package kr.co.sysavan.api;

import org.json.JSONObject;

final class SetInfoHandler implements HttpResponseHandler {
	final PlayerApi owner;
	final String name;
	final String email;
	final SetInfoListener listener;
	SetInfoHandler(PlayerApi owner, String name, String email, SetInfoListener listener) {
		this.owner = owner;
		this.name = name;
		this.email = email;
		this.listener = listener;
	}
	
	@Override
	public void handleResponse(boolean handled, String result) {
		if(handled && result != null) {
			try {
				JSONObject js_obj = new JSONObject(result);
				if(js_obj.optBoolean("success", false)) {
					// Only the non-null values that were sent are copied into memory; the name is
					// also stored, as register and login store it.
					if(name != null) {
						owner.playerName = name;
						owner.saveValue("SSAPI_PLAYER_INFO_NAME", name);
					}
					if(email != null)
						owner.email = email;
					listener.onSSSApiPlayerSetInfo(true, null);
					return;
				} else {
					// A missing or JSON-null message falls through to the generic "error" text.
					if(!js_obj.isNull("message")) {
						listener.onSSSApiPlayerSetInfo(false, js_obj.getString("message"));
						return;
					}
				}
			} catch (Exception e) {
			}
		}
		listener.onSSSApiPlayerSetInfo(false, "error");
	}
}
