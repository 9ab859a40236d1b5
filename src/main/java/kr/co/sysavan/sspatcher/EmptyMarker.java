/*
 * A final class with no fields, methods or declared constructors.
 */
package kr.co.sysavan.sspatcher;

public final class EmptyMarker {
}
