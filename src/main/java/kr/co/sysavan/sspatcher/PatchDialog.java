package kr.co.sysavan.sspatcher;

import android.graphics.Rect;

/**
 * Holds one dialog's settings: a type code, texts, button labels, image source and checksum, and
 * ok and close rectangles; the constructor sets none of them.
 */
public final class PatchDialog {
	final PatchManager owner;
	
	public int type;
	public String title;
	public String message;
	public String okBtn;
	public String closeBtn;
	public String imageUrl;
	public String imageLocalPath;	
	public String imageChecksum;
	public Rect imageOk;
	public Rect imageClose;

	public PatchDialog(PatchManager outer) {
		owner = outer;
	}
}
