/*
 * Declares no members; only its implicit public no-argument constructor exists.
 */
package kr.co.sysavan.sspush.res;

public final class EmptyResources {
}
