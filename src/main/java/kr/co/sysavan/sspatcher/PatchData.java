/*
 * Holds a patch version and its data; ver starts at -1 and data starts empty until the caller
 * fills them.
 */
package kr.co.sysavan.sspatcher;

public final class PatchData {
	final PatchManager owner;
	
	final public static String FieldVersion	= "version";
	final public static String FieldData 	= "data";
	
	public int ver;
	public String data;

	public PatchData(PatchManager outer) {
		owner = outer;
		ver = -1;
		data = "";
	}
}
