/*
 * Holds one key/value row and the package it was read from; all three fields are final and set
 * only by the constructor.
 */
package kr.co.sysavan.sspatcher;

/**
 * One key/value row read from another app's inter-process data provider, tagged with the package
 * it came from.
 */
public final class ResultRow {
    public final String packageName;
    public final String key;
    public final String value;

    public ResultRow(String packageName, String key, String value) {
        this.packageName = packageName;
        this.key = key;
        this.value = value;
    }
}
