package org.selnera.displaysimulator.listeners;

import org.selnera.data.TdpDisplayProperties;

/**
 * The listener interface for receiving IProperties events.
 */
public interface IPropertiesListener {

    /**
     * Properties changed.
     *
     * @param displayAddress the display address
     * @param props the properties
     */
    public void propertiesChanged(int displayAddress, TdpDisplayProperties props);
}
