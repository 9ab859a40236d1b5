/*
 * Holds a single int constant, 0x7f0b0000, the first value of its range.
 */
package kr.co.sysavan.enaphotomerge_free_googlemarket;

public final class IntegerResources {
	public static final int google_play_services_version = 0x7f0b0000;
}
