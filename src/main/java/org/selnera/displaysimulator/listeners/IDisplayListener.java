/*
 * Callbacks that tell a view which image slot or which text lines a display now shows, together
 * with whether the display is enabled.
 */
package org.selnera.displaysimulator.listeners;

import org.selnera.data.TdpSetText;

/**
 * The listener interface for receiving IDisplay events.
 */
public interface IDisplayListener {

    /**
     * Image changed.
     *
     * @param imageSlot the image slot
     * @param isDisplayEnabled flag is display enabled
     */
    public void imageChanged(int imageSlot, boolean isDisplayEnabled);

    public void textChanged(TdpSetText textLines, boolean isDisplayEnabled);
}
