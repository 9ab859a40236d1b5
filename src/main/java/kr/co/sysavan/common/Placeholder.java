/*
 * Empty class with only a public no-argument constructor; it holds no state.
 */
package kr.co.sysavan.common;

public final class Placeholder {
    public Placeholder() {
    }
}
