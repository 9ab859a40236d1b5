/*
 * Callback that returns a boolean verdict from new and old data strings.
 */
package kr.co.sysavan.sspatcher;

public interface CheckListener {
    public boolean onCheck(String newData, String oldData);
}
