package org.selnera.displaysimulator.listeners;

import java.util.List;

import org.selnera.data.TdpNotification;

/**
 * The listener interface for receiving INotification events.
 */
public interface INotificationListener {

    /**
     * Notifications changed.
     *
     * @param displayAddress the display address
     * @param notifications the notifications
     */
    void notificationsChanged(int displayAddress, List<TdpNotification> notifications);
}
