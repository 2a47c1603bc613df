package org.selnera.displaysimulator.listeners;

/**
 * The listener interface for receiving IDisplayController events.
 */
public interface IDisplayControllerListener {

    /**
     * Display changed.
     *
     * @param displayId the id of active display
     */
    void displayChanged(int displayId);
}
