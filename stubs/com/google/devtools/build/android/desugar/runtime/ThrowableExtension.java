/*
 * Stand-in for the desugar runtime's ThrowableExtension (added by Android's desugar tool, not served):
 * on a Java 7+ runtime printing a stack trace needs no help, so it hands on to Throwable.printStackTrace().
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
