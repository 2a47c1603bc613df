/*
 * Holds a display's notification list and hands each new list, with the display address, to the
 * registered listeners.
 */
package org.selnera.displaysimulator.ui.models;

import java.util.ArrayList;
import java.util.List;

import org.selnera.data.TdpNotification;
import org.selnera.displaysimulator.listeners.INotificationListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Notification model holding the notifications of a virtual display.
 * When the notifications are updated, a refresh is fired to the listeners.
 */
public class NotificationModel {

    private static final Logger LOG = LoggerFactory.getLogger(NotificationModel.class);

    private int displayAddress;
    /**
     * getNotifications returns this list itself, so changes made through it fire no event.
     */
    private List<TdpNotification> notificationList = new ArrayList<TdpNotification>();
    private List<INotificationListener> listeners = new ArrayList<INotificationListener>();

    public final List<TdpNotification> getNotifications() {
        return notificationList;
    }

    public final void setNotifications(List<TdpNotification> notificationList) {
        // The list is stored by reference, and listeners receive that same list.
        this.notificationList = notificationList;
        fireChange(displayAddress, notificationList);
    }

    public final void addListener(INotificationListener listener) {
        listeners.add(listener);
    }

    /**
     * Listeners receive the arguments passed here, not the fields, so a caller can announce any
     * address and list.
     */
    public final void fireChange(int displayAddress, List<TdpNotification> notificationList) {
        LOG.debug("Fire change");
        for (INotificationListener listener : listeners) {
            listener.notificationsChanged(displayAddress, notificationList);
        }
    }

}
