/*
 * Mutable holder for one path string; path starts out null.
 */
package kr.co.sysavan.enaphotomerge;

public final class PhotoPath {
    public String path;
}
