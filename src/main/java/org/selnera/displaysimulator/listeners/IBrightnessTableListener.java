package org.selnera.displaysimulator.listeners;

import org.selnera.data.TdpBrightnessTable;

/**
 * The listener interface for receiving IBrightnessTable events.
 */
public interface IBrightnessTableListener {

    /**
     * Brightness table changed.
     *
     * @param displayAddress the display address
     * @param brightnessTable the brightness table
     */
    void brightnessTableChanged(int displayAddress, TdpBrightnessTable brightnessTable);
}
