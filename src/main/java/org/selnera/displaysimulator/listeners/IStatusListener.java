package org.selnera.displaysimulator.listeners;

import org.selnera.data.TdpStatus;

/**
 * The listener interface for receiving IStatus events.
 */
public interface IStatusListener {

    /**
     * Status changed.
     *
     * @param displayAddress display address
     * @param status display status
     */
    void statusChanged(int displayAddress, TdpStatus status);
}
