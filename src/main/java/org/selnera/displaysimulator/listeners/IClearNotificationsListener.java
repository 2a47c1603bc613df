package org.selnera.displaysimulator.listeners;

/**
 * The listener interface for receiving IClearNotifications events.
 */
public interface IClearNotificationsListener {

    /**
     * Clear.
     *
     * @param displayAddress the display address
     */
    void clear(int displayAddress);
}
