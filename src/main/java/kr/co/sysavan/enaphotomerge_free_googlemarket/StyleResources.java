/*
 * An empty final class with no members, so it defines no constants.
 */
package kr.co.sysavan.enaphotomerge_free_googlemarket;

public final class StyleResources {
}
