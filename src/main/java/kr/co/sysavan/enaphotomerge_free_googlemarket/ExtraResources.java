/*
 * Declares no members, so this class offers no constants to reference.
 */
package kr.co.sysavan.enaphotomerge_free_googlemarket;

public final class ExtraResources {
}
