/*
 * The single constant is this Java package's name followed by .permission.C2D_MESSAGE.
 */
package kr.co.sysavan.enaphotomerge_free_googlemarket;

public final class ManifestStrings {
	public static final String C2D_MESSAGE = "kr.co.sysavan.enaphotomerge_free_googlemarket.permission.C2D_MESSAGE";
}
