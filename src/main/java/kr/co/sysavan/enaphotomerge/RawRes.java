/*
 * Two int constants; FrameTemplates.init opens photoframes as a raw resource when no stored layout
 * exists.
 */
package kr.co.sysavan.enaphotomerge;

public final class RawRes {

	public static final int photoframes = 0x7f050001;
	public static final int option_haad = 0x7f050000;

}
