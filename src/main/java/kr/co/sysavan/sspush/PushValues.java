/*
 * Names the marker strings used for PushMessage defaults: def seeds img and touchEvt, and sys
 * seeds sound, vibrate and light.
 */
package kr.co.sysavan.sspush;

final public class PushValues {
	
	public static final String def = "def";
	public static final String sys = "sys";
	
	public static final String none = "none";
	public static final String run_app = "run_app";
	public static final String web = "web";
	public static final String market = "market";
	public static final String custom = "custom";
	
	
	
	final PushMessage payload;

	public PushValues(PushMessage _payload) {
		payload = _payload;
	}


	
	
	
	
}
