package org.selnera.displaysimulator.listeners;

import org.selnera.displaysimulator.data.Display;

/**
 * The listener interface for receiving IAvailableDisplay events.
 */
public interface IAvailableDisplayListener {

    /**
     * On display added.
     *
     * @param display the display
     */
    void onDisplayAdded(Display display);

    /**
     * On display removed.
     *
     * @param display the display
     */
    void onDisplayRemoved(Display display);
}
