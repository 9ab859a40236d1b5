package com.google.firebase.crash;

/**
 * Stand-in for Firebase Crash reporting, which no registry here serves: nothing is sent.
 */
public final class FirebaseCrash {

    private FirebaseCrash() {
    }

    /**
     * Empty; Firebase would upload it as non-fatal.
     */
    public static void report(Throwable throwable) {
    }
}
