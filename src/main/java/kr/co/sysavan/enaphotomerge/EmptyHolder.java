/*
 * An empty final class with no state or behaviour.
 */
package kr.co.sysavan.enaphotomerge;

public final class EmptyHolder {
	public EmptyHolder() {}
}
