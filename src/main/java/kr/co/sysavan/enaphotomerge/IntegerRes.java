/*
 * One named int constant, 0x7f0b0000; the class holds nothing else.
 */
package kr.co.sysavan.enaphotomerge;

public final class IntegerRes {

	public static final int google_play_services_version = 0x7f0b0000;

}
