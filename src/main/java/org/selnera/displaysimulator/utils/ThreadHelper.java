/*
 * Static helpers that sleep or join a thread and rethrow any InterruptedException as an unchecked
 * IllegalStateException, so callers need no checked-exception handling.
 */
package org.selnera.displaysimulator.utils;

import java.util.concurrent.TimeUnit;

public final class ThreadHelper {
    private ThreadHelper() {
    }

    public static void sleep(long milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException ex) {
            throw new IllegalStateException("Unexpected InterruptedException");
        }
    }

    public static void sleep(long duration, TimeUnit unit) {
        try {
            // Split the duration into whole milliseconds and the remaining nanoseconds.
            long ns = TimeUnit.NANOSECONDS.convert(duration, unit);
            // For example, 1.5 milliseconds is 1500000 ns, so this sleeps for 1 ms plus 500000 ns.
            Thread.sleep(ns / 1000000, (int)(ns % 1000000));
        } catch (InterruptedException ex) {
            throw new IllegalStateException("Unexpected InterruptedException");
        }
    }

    public static boolean join(Thread thread, long milliseconds) {
        try {
            thread.join(milliseconds);
            // True only if the thread ended within the wait; with 0, Thread.join waits until the
            // thread ends.
            return !thread.isAlive();
        } catch (InterruptedException ex) {
            throw new IllegalStateException("Unexpected InterruptedException");
        }
    }
}
