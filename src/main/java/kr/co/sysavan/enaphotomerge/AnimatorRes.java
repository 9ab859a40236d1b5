/*
 * A final class with no members; it holds no constants and no state.
 */
package kr.co.sysavan.enaphotomerge;

public final class AnimatorRes {

}
