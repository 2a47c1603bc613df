package org.selnera.displaysimulator.listeners;

import org.selnera.data.TdpTimeoutSettings;

/**
 * The listener interface for receiving ICommunicationSettings events.
 */
public interface ICommunicationSettingsListener {

    /**
     * Settings changed.
     *
     * @param displayAddress the display address
     * @param settings the settings
     */
    void settingsChanged(int displayAddress, TdpTimeoutSettings settings);
}
