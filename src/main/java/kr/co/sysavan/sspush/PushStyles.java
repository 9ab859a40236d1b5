/*
 * Names the style strings that PushMessage.style takes; an instance only stores a PushMessage
 * reference.
 */
package kr.co.sysavan.sspush;

final public class PushStyles {
	
	public static final String txt = "txt";
	public static final String bigTxt = "bigtxt";
	public static final String bigPic = "bigpic";
	
	
	final PushMessage payload;

	public PushStyles(PushMessage _payload) {
		payload = _payload;
	}

	

}
