/*
 * Declares an empty final class with no members.
 */
package kr.co.sysavan.halib;

public final class HalibHelper {
}
