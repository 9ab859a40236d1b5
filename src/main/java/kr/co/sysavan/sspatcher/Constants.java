/*
 * Declares an empty package-private holder with no members or behavior.
 */
package kr.co.sysavan.sspatcher;

final class Constants {
}
