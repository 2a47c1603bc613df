package org.selnera.displaysimulator.data;

/**
 * Interface for log messages.
 *
 */
public interface ILogger {
    /**
     * Add a message to the log.
     *
     * @param message
     *            Message to add to log
     */
    void log(String message);
}
