/*
 * A plain enum of three stages with no fields or methods, declared in the order PENDING, RUNNING,
 * FINISHED.
 */
package kr.co.sysavan.sspatcher;

/**
 * The stage a BackgroundTask is in.
 */
public enum TaskStatus {
    PENDING,
    RUNNING,
    FINISHED
}
